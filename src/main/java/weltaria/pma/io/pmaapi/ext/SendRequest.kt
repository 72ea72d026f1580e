/*
 * Sends HTTP requests to either the demo server or the configured base URL, and turns error
 * responses into exceptions that carry the server's message. The raw-body overload does the work.
 * The JSON overload only serializes its object, sets the JSON content type and forwards. On an
 * HTTP error the response body is read as JSON, and an error.message string, if present, becomes a
 * MessageException. Otherwise, or when the body is not JSON, the original HttpException is
 * rethrown.
 */
package weltaria.pma.io.pmaapi.ext

import ic.base.strings.ext.toByteSequence
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.network.http.auth.HttpAuthorization
import ic.network.http.response.HttpResponse
import ic.network.http.sendHttpRequest
import ic.stream.sequence.ByteSequence
import ic.stream.sequence.empty.EmptyByteSequence
import ic.struct.map.finite.FiniteMap
import ic.struct.map.finite.ext.Empty
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow
import ic.util.log.LogLevel
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.const_.demoBaseUrl

/**
 * The isDemo default is computed anew on every call, not once.
 */
@Throws(IoException::class, HttpException::class, MessageException::class)
fun PmaApi.sendRequest(

    isDemo: Boolean = weltaria.pma.io.pmaapi.storage.isDemo(),

    method: String = "GET",
    path: String,

    urlParams: FiniteMap<String, String> = FiniteMap.Empty(),

    authorization: HttpAuthorization? = null,

    headers: FiniteMap<String, String> = FiniteMap.Empty(),
    contentType: MimeType? = null,

    body: ByteSequence = EmptyByteSequence,

    toProcessRemoteErrors: Boolean = true,

    successLogLevel: LogLevel = LogLevel.Debug,
    connectionFailureLogLevel: LogLevel = LogLevel.Info,
    httpErrorLogLevel: LogLevel = LogLevel.Warning

): HttpResponse {

    // Demo mode replaces this object's baseUrl entirely with demoBaseUrl.
    val baseUrl = if (isDemo) demoBaseUrl else this.baseUrl

    return try {

        sendHttpRequest(
            method = method,
            url = "$baseUrl/$path",
            urlParams = urlParams,
            headers = headers,
            authorization = authorization,
            contentType = contentType,
            body = body,
            successLogLevel = successLogLevel,
            connectionFailureLogLevel = connectionFailureLogLevel,
            httpErrorLogLevel = httpErrorLogLevel
        )

    } catch (passThrough: HttpException) {

        // Callers needing the raw status and body pass false and get the HttpException itself. So
        // does a 401 to an authorized request, which sendAuthorizedRequest turns into
        // NotAuthorizedException.
        if (!toProcessRemoteErrors || authorization != null && passThrough.response.statusCode == 401) throw passThrough

        // Use the server's error message if the response body carries one
        try {

            // For a body like {"error":{"message":"Code expired"}} this yields "Code expired". A
            // missing error object or message rethrows the original exception.
            val errorMessage = JsonObject.parseOrThrow(passThrough.response.bodyAsString)
                .getAsJsonObjectOrNull("error")
                ?.getAsStringOrNull("message")
                ?: throw passThrough

            throw MessageException(errorMessage)

        } catch (_: UnableToParseException) {

            // A body that is not JSON, such as an HTML error page, leaves the HttpException as it
            // was.
            throw passThrough

        }

    }

}

@Throws(IoException::class, HttpException::class, UnableToParseException::class, MessageException::class)
fun PmaApi.sendRequest(

    isDemo: Boolean = weltaria.pma.io.pmaapi.storage.isDemo(),

    method: String,

    path: String,

    urlParams: FiniteMap<String, String> = FiniteMap.Empty(),

    authorization: HttpAuthorization? = null,

    headers: FiniteMap<String, String> = FiniteMap.Empty(),

    bodyJson: JsonObject,

    toProcessRemoteErrors: Boolean = true,

    successLogLevel: LogLevel = LogLevel.Debug,
    connectionFailureLogLevel: LogLevel = LogLevel.Info,
    httpErrorLogLevel: LogLevel = LogLevel.Warning

): HttpResponse {

    // method has no default here, unlike in the raw-body overload.
    return sendRequest(
        isDemo = isDemo,
        method = method,
        path = path,
        urlParams = urlParams,
        authorization = authorization,
        headers = headers,
        contentType = MimeType.json,
        body = bodyJson.toString().toByteSequence(Charset.defaultHttp),
        toProcessRemoteErrors = toProcessRemoteErrors,
        successLogLevel = successLogLevel,
        connectionFailureLogLevel = connectionFailureLogLevel,
        httpErrorLogLevel = httpErrorLogLevel
    )

}
