package ic.network.http.request

import ic.stream.sequence.ByteSequence

/**
 * One HTTP request: url (with its query), method, headers and body.
 */
data class HttpRequest (
	val url: String,
	val method: String = "GET",
	val headers: Map<String, String> = emptyMap(),
	val body: ByteSequence? = null
) {

	override fun toString() = "$method $url headers: $headers"

}
