/*
 * Opens one connection per request and applies the timeouts, method and headers. It writes a body
 * only when one is non-empty, then reads the whole response into memory before disconnecting. The
 * status check runs after the connection is gone, so an HttpException still carries the full
 * headers and body.
 */
package ic.network.http.impl

import ic.base.throwables.IoException
import ic.network.http.HttpException
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.stream.sequence.ext.toByteArray
import ic.stream.sequence.frombytearray.ByteSequenceFromByteArray
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.cert.X509Certificate
import java.util.TreeMap
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * Sends requests over java.net.HttpURLConnection. A status of 400 and above (and 308, which the
 * connection doesn't follow) throws HttpException with the response; a failure to connect, send
 * or read throws IoException.
 */
internal object JvmHttpClient : HttpClient {

	override fun sendHttpRequest (
		request: HttpRequest,
		connectTimeoutMs: Int,
		readTimeoutMs: Int,
		toIgnoreTrustCertificate: Boolean
	): HttpResponse {
		val response = try {
			// Opening or using the connection can throw IOException, which the outer catch turns
			// into IoException.
			val connection = URL(request.url).openConnection() as HttpURLConnection
			try {
				connection.connectTimeout = connectTimeoutMs
				connection.readTimeout = readTimeoutMs
				connection.requestMethod = request.method
				if (toIgnoreTrustCertificate && connection is HttpsURLConnection) {
					connection.sslSocketFactory = trustAllSslContext.socketFactory
					connection.setHostnameVerifier { _, _ -> true }
				}
				request.headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
				// An empty body is treated like no body: doOutput stays off and nothing is
				// written.
				val body = request.body?.toByteArray()
				if (body != null && body.isNotEmpty()) {
					connection.doOutput = true
					connection.outputStream.use { it.write(body) }
				}
				// Reading responseCode sends the request and waits for the status line.
				val statusCode = connection.responseCode
				// For error statuses the body comes on errorStream, which can be null; the body is
				// then an empty array.
				val stream = if (statusCode >= 400) connection.errorStream else connection.inputStream
				val bytes = stream?.use { it.readBytes() } ?: ByteArray(0)
				// Keys compare ignoring case, so headers["content-type"] finds Content-Type.
				val headers = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
				// The status line arrives under a null name and is skipped. Repeated headers are
				// joined, so two Set-Cookie values a=1 and b=2 become "a=1, b=2".
				connection.headerFields.forEach { (name, values) ->
					if (name != null) headers[name] = values.joinToString(", ")
				}
				HttpResponse(
					statusCode = statusCode,
					headers = headers,
					body = object : ByteSequenceFromByteArray() {
						override val byteArray get() = bytes
					}
				)
			} finally {
				connection.disconnect()
			}
		} catch (e: IOException) {
			throw IoException
		}
		// This check sits outside the try, so an HttpException is never turned into IoException.
		if (response.statusCode >= 400 || response.statusCode == 308) throw HttpException(response)
		return response
	}

	private val trustAllSslContext by lazy {
		SSLContext.getInstance("TLS").apply {
			init(
				null,
				arrayOf<TrustManager>(
					object : X509TrustManager {
						override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
						override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
						override fun getAcceptedIssuers() = arrayOf<X509Certificate>()
					}
				),
				null
			)
		}
	}

}
