package ic.network.http.response

import ic.stream.sequence.ByteSequence
import ic.stream.sequence.ext.toByteArray

/**
 * Status, headers (names compared ignoring case) and body of an HTTP response.
 */
class HttpResponse (
	val statusCode: Int,
	val headers: Map<String, String>,
	val body: ByteSequence
) {

	/**
	 * The body decoded as UTF-8.
	 */
	val bodyAsString: String get() = String(body.toByteArray(), Charsets.UTF_8)

	override fun toString() = "statusCode: $statusCode body: $bodyAsString"

}
