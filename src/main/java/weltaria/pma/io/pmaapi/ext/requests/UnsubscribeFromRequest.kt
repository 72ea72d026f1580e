/*
 * Removes the authorized caller's subscription to one service request.
 */
package weltaria.pma.io.pmaapi.ext.requests

import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest

@Blocking
@Throws(IoException::class, NotAuthorizedException::class, MessageException::class)
fun PmaApi.unsubscribeFromRequest(requestId: Long) {
	// Uses the same path as subscribeToRequest, where only the DELETE method distinguishes
	// unsubscribing; no body is sent and the reply is ignored.
	sendAuthorizedRequest(
		method = "DELETE",
		path = "api/v1/service_request/$requestId/subscribe"
	)
}
