/*
 * Asks the server to send an SMS login code to a phone number by posting its digits to the
 * register endpoint. Replies carried by an HttpException are handled like normal ones. A blank
 * body means success, and otherwise the JSON status decides whether to return or to throw.
 */
package weltaria.pma.io.pmaapi.ext.account

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotExistsException
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.const_.isDemo
import weltaria.pma.io.pmaapi.ext.sendRequest

@Throws(
	IoException::class,
	NotExistsException::class,
	MessageException::class
)
fun PmaApi.requestSmsCode(phoneNumber: String) {

	val isDemo = isDemo(
		phoneNumber = phoneNumber
	)

	// Catching HttpException lets the body of an error response reach the status check below
	// instead of ending the call.
	val httpResponse = try {
		sendRequest(
			isDemo = isDemo,
			method = "POST",
			path = "api/v1/register",
			bodyJson = JsonObject(

				"phone" to phoneNumber
					.filter { c -> c.isDigit() }

			)
		)
	} catch (e: HttpException) {
		e.response
	}

	val bodyAsString = httpResponse.bodyAsString
	// An empty response means the code was sent
	if (bodyAsString.isNullOrBlank()) return

	val json = try {
		JsonObject.parseOrThrow(
			string = bodyAsString
		)
	} catch (e: UnableToParseException) {
		// An unparseable body is rethrown with its raw text so the reply can be seen.
		throw RuntimeException(
			"jsonString: " + bodyAsString
		)
	}

	when (json.getAsStringOrNull(
		key = "status"
	) ?: throw RuntimeException(
		"key: status"
	)) {
		"failed" -> {

			val error = json.getAsJsonObjectOrNull(
				key = "error"
			) ?: JsonObject()

			val type = error.getAsStringOrNull(
				key = "type"
			) ?: throw RuntimeException(
				"key: type"
			)

			// The "phone" error type becomes NotExistsException, and any other type passes the
			// server's message on as a MessageException.
			if (type == "phone") throw NotExistsException

			throw MessageException(
				error.getAsStringOrNull(
					key = "message"
				) ?: throw RuntimeException(
					"key: message"
				)
			)
		}
		"success" -> { }
		else -> throw RuntimeException()
	}
}
