/*
 * Sends an HTTP request through the platform's HTTP client and logs the outcome at levels the
 * caller chooses, with one level each for success, connection failure and HTTP error. The first
 * sendHttpRequest does the sending, follows 308 redirects by calling itself with the new URL, and
 * rethrows errors after logging them. The second builds an HttpRequest from a URL, query
 * parameters and headers and passes it to the first. All logging goes through logSendHttpRequest,
 * which builds a message only when its level is enabled.
 */
package ic.network.http

import ic.base.annotations.Blocking
import ic.base.platform.basePlatform
import ic.base.throwables.IoException
import ic.ifaces.mutable.Mutable
import ic.network.http.auth.HttpAuthorization
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.parallel.mutex.Mutex
import ic.stream.sequence.ByteSequence
import ic.struct.map.finite.FiniteMap
import ic.struct.map.finite.ext.Empty
import ic.util.mimetype.MimeType
import ic.util.log.Logger
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.net.URLEncoder

// Builds the message only if the level is enabled, and writes it under the logger's mutex
private inline fun logSendHttpRequest(level: LogLevel, getMessage: () -> String) {
	val logger: Logger = globalLogger
	if (logger.isLogLevelEnabled(level)) {
		val message = getMessage()
		val mutex: Mutex = (logger as Mutable).mutex
		mutex.seize()
		try {
			logger.implementLog(level, "SendHttpRequest", message)
		} finally {
			mutex.release()
		}
	}
}

@Blocking
fun sendHttpRequest(
	request:							HttpRequest,
	connectTimeoutMs:					Int				= 16384,
	readTimeoutMs:						Int				= 16384,
	toIgnoreTrustCertificate:			Boolean			= false,
	successLogLevel:					LogLevel		= LogLevel.Debug,
	connectionFailureLogLevel:			LogLevel		= LogLevel.Info,
	httpErrorLogLevel:					LogLevel		= LogLevel.Warning
): HttpResponse {

	// The lambda throws IoException itself, so a non-positive timeout reaches the caller as
	// IoException rather than IllegalArgumentException.
	require(connectTimeoutMs > 0) { throw IoException }

	require(readTimeoutMs > 0) { throw IoException }

	// Each catch branch ends in a throw or a return, so the also block below runs only for a
	// response the client returned.
	return try {
		basePlatform.networkEngine.httpClient.sendHttpRequest(
			request = request,
			connectTimeoutMs = connectTimeoutMs,
			readTimeoutMs = readTimeoutMs,
			toIgnoreTrustCertificate = toIgnoreTrustCertificate
		)
	} catch (e: HttpException) {

		// Follow permanent redirects
		if (e.response.statusCode == 308)
			// Only a 308 with a Location header is followed, and the copy keeps the method,
			// headers and body, with the inner call logging its own outcome. A 308 without
			// Location is logged and rethrown like any other HTTP error.
			e.response.headers["Location"]?.let { locationHeaderValue ->
				return sendHttpRequest(
					request = request.copy(url = locationHeaderValue),
					connectTimeoutMs = connectTimeoutMs,
					readTimeoutMs = readTimeoutMs,
					toIgnoreTrustCertificate = toIgnoreTrustCertificate,
					successLogLevel = successLogLevel,
					connectionFailureLogLevel = connectionFailureLogLevel,
					httpErrorLogLevel = httpErrorLogLevel
				)
			}

		// Keeps both entries together in the log
		val mutex: Mutex = (globalLogger as Mutable).mutex
		// Holding the logger mutex across both calls keeps other threads' entries from landing
		// between the request line and the response line.
		mutex.seize()
		try {

			logSendHttpRequest(httpErrorLogLevel) {
				"HttpException\nrequest: $request\n"
			}

			logSendHttpRequest(httpErrorLogLevel) {
				"HttpException\nresponse: ${e.response}"
			}

		} finally {
			mutex.release()
		}

		throw e

	} catch (e: IoException) {

		logSendHttpRequest(connectionFailureLogLevel) {
			"ConnectionFailure\nrequest: $request\n"
		}

		// The caught exception is not rethrown; after the failure is logged, callers get
		// IoException.
		throw IoException

	}.also { response ->

		logSendHttpRequest(successLogLevel) {
			"Success\nrequest: $request\nresponse: $response"
		}

	}
}

/**
 * Builds the request: urlParams are added to the url's query (URL-encoded), authorization and
 * contentType become the Authorization and Content-Type headers. logLevel, where given, is used for
 * success, connection failure and HTTP error alike.
 */
@Blocking
fun sendHttpRequest(
	url:								String,
	method:								String						= "GET",
	urlParams:							FiniteMap<String, String>	= FiniteMap.Empty(),
	headers:							FiniteMap<String, String>	= FiniteMap.Empty(),
	authorization:						HttpAuthorization?			= null,
	contentType:						MimeType?					= null,
	body:								ByteSequence?				= null,
	toIgnoreTrustCertificate:			Boolean						= false,
	logLevel:							LogLevel?					= null,
	successLogLevel:					LogLevel					= logLevel ?: LogLevel.Debug,
	connectionFailureLogLevel:			LogLevel					= logLevel ?: LogLevel.Info,
	httpErrorLogLevel:					LogLevel					= logLevel ?: LogLevel.Warning
): HttpResponse {
	// The first parameter starts the query with '?' unless the url already contains one. For
	// example, url "a?x=1" with b=2 gives "a?x=1&b=2", and url "a" with b=2 and c=3 gives
	// "a?b=2&c=3".
	val query = StringBuilder()
	urlParams.keys.forEach { name ->
		query.append(if (query.isEmpty() && !url.contains('?')) '?' else '&')
		query.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(urlParams[name], "UTF-8"))
	}
	// These are written after the caller's headers, so Authorization and Content-Type replace any
	// entries with exactly the same name.
	val requestHeaders = LinkedHashMap<String, String>()
	headers.keys.forEach { name -> requestHeaders[name] = headers[name]!! }
	if (authorization != null) requestHeaders["Authorization"] = authorization.authorizationHeaderValue
	if (contentType != null) requestHeaders["Content-Type"] = contentType.name
	// No timeouts are passed here, so the first overload's defaults of 16384 ms apply.
	return sendHttpRequest(
		request = HttpRequest(url = url + query, method = method, headers = requestHeaders, body = body),
		toIgnoreTrustCertificate = toIgnoreTrustCertificate,
		successLogLevel = successLogLevel,
		connectionFailureLogLevel = connectionFailureLogLevel,
		httpErrorLogLevel = httpErrorLogLevel
	)
}
