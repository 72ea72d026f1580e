/*
 * Posts a chat message to one service request and returns the id the server assigns to it, read
 * from data.id in the JSON reply.
 */
package weltaria.pma.io.pmaapi.ext.requests

import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.parseOrThrow

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest

@Blocking
@Throws(IoException::class, NotAuthorizedException::class, MessageException::class)
fun PmaApi.sendRequestChatMessage(
	requestId: Long,
	text: String
): Long {
	val response = sendAuthorizedRequest(
		method = "POST",
		path = "api/v1/service_request/$requestId/chat",
		bodyJson = JsonObject(
			"message" to text
		)
	)
	// A missing "data" object falls back to an empty one. So a missing data object and a missing
	// id both end at !! with a NullPointerException, not a default id.
	val messageId: Long = (
		JsonObject
			.parseOrThrow(response.bodyAsString)
			.getAsJsonObjectOrNull("data")
			?: JsonObject()
		)
		.getAsInt64OrNull("id")!!
	return messageId
}
