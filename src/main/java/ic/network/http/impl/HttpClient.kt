/*
 * Sends one HTTP request with connect and read timeouts in milliseconds, failing with the declared
 * IoException or HttpException.
 */
package ic.network.http.impl

import ic.base.throwables.IoException
import ic.network.http.HttpException
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse

interface HttpClient {

	@Throws(IoException::class, HttpException::class)
	fun sendHttpRequest (
		request: HttpRequest,
		connectTimeoutMs: Int,
		readTimeoutMs: Int,
		toIgnoreTrustCertificate: Boolean
	): HttpResponse

}
