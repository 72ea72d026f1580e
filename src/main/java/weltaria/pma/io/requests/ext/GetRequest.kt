/*
 * Finds a single request by id by fetching an address's request list and scanning it entry by
 * entry. One overload searches only the given visibility; the other fetches the private and public
 * lists in parallel and joins them before scanning. Both block the calling thread. A missing id
 * throws NotExistsException inside the try, which is caught at once and rethrown as a plain
 * RuntimeException.
 */
package weltaria.pma.io.requests.ext

import ic.base.annotations.Blocking
import ic.base.throwables.NotExistsException
import ic.base.tuples.ext.asList
import ic.parallel.funs.doinparallel.doInParallel
import ic.struct.list.ext.joined

import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.model.requests.Request

@Blocking
fun RequestsApi.getRequest(
    addressId: Long,
    requestId: Long,
    visibility: Request.Visibility
): Request {
    val requests = get(addressId, visibility)
    try {
        // The index is Long because the list length is compared as Long; the first request with a
        // matching id is returned.
        for (index in 0L until requests.length) {
            val request = requests.get(index)
            if (request.id == requestId) return request
        }
        throw NotExistsException
    } catch (notExists: NotExistsException) {
        // Callers see a RuntimeException, never NotExistsException, when no request matches.
        throw RuntimeException()
    }
}

@Blocking
fun RequestsApi.getRequest(
    addressId: Long,
    requestId: Long
): Request {
    // Private and public requests are fetched concurrently and searched together
    val requests = doInParallel(
        { get(addressId, Request.Visibility.Private) },
        { get(addressId, Request.Visibility.Public) }
    ).asList.joined
    try {
        for (index in 0L until requests.length) {
            val request = requests.get(index)
            // If the same id appears in both lists, whichever match comes first in the joined list
            // wins.
            if (request.id == requestId) return request
        }
        throw NotExistsException
    } catch (notExists: NotExistsException) {
        throw RuntimeException()
    }
}
