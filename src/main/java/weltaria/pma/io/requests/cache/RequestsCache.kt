/*
 * Keeps request lists in RAM, one per address and visibility, and calls ifNotExists to load a list
 * only when that pair is missing.
 */
package weltaria.pma.io.requests.cache

import ic.struct.list.List
import ic.util.cache.RamCache

import weltaria.pma.model.requests.Request

private val requestsCache = RamCache<Key, List<Request>>()

internal fun getOrCreateCachedRequests(
    addressId: Long,
    visibility: Request.Visibility,
    ifNotExists: () -> List<Request>
): List<Request> = requestsCache.getOr(
    key = Key(addressId, visibility),
    ifNotExists = { ifNotExists() },
)

internal fun clearRequestsCache() {
    requestsCache.empty()
    // Clearing the request lists also drops the cached feedback ids, so both caches are reset
    // together.
    clearRequestFeedbackCache()
}
