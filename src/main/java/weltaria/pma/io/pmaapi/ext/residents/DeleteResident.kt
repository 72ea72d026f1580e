/*
 * Removes a resident by sending an authorized DELETE to api/v1/member/ followed by the resident
 * id; for example, id 42 gives api/v1/member/42.
 */
package weltaria.pma.io.pmaapi.ext.residents

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest

@Throws(IoException::class, MessageException::class, NotAuthorizedException::class)
internal fun PmaApi.deleteResident(residentId: Long) {
    sendAuthorizedRequest(
        method = "DELETE",
        path = "api/v1/member/${residentId.toString()}"
    )
}
