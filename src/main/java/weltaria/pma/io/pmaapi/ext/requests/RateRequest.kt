/*
 * Posts a rating and an optional comment as feedback for one service request; the reply is not
 * read.
 */
package weltaria.pma.io.pmaapi.ext.requests

import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.util.code.json.JsonObject

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest

@Blocking
@Throws(IoException::class, NotAuthorizedException::class, MessageException::class)
fun PmaApi.rateRequest(
	requestId: Long,
	rating: Int,
	comment: String?
) {
	// The comment key is included even when comment is null, and the rating is sent without any
	// range check.
	sendAuthorizedRequest(
		method = "POST",
		path = "api/v1/service_request/$requestId/feedback",
		bodyJson = JsonObject(
			"rating" to rating,
			"comment" to comment
		)
	)
}
