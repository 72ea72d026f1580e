/*
 * Subscribes the authorized caller to one service request with a bodiless POST.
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
fun PmaApi.subscribeToRequest(requestId: Long) {
	// Shares its path with unsubscribeFromRequest, which differs only by DELETE; the reply is
	// ignored.
	sendAuthorizedRequest(
		method = "POST",
		path = "api/v1/service_request/$requestId/subscribe"
	)
}
