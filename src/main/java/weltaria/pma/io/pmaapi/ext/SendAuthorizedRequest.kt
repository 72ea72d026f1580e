/*
 * Sends requests to the server with a bearer token taken from the stored access token, in two
 * blocking overloads: one for a raw body with an optional content type, and one that serializes a
 * JSON object. Both hand the work to sendRequest and turn authorization failures into
 * NotAuthorizedException: a missing token before any network call, and a 401 response after it.
 * Other HTTP failures, message errors and I/O errors pass through unchanged.
 */
package weltaria.pma.io.pmaapi.ext

import ic.base.annotations.Blocking
import ic.base.strings.ext.toByteSequence
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.network.http.auth.bearer.BearerHttpAuthorization
import ic.network.http.response.HttpResponse
import ic.stream.sequence.ByteSequence
import ic.stream.sequence.empty.EmptyByteSequence
import ic.struct.map.finite.FiniteMap
import ic.struct.map.finite.ext.Empty
import ic.util.code.json.JsonObject
import ic.util.log.LogLevel
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset
import weltaria.pma.io.auth.storage.accessToken
import weltaria.pma.io.pmaapi.PmaApi

@Throws(NotAuthorizedException::class, IoException::class, HttpException::class, UnableToParseException::class, MessageException::class)
@Blocking fun PmaApi.sendAuthorizedRequest(

    method: String = "GET",

    path: String,

    urlParams: FiniteMap<String, String> = FiniteMap.Empty(),

    contentType: MimeType? = null,

    headers: FiniteMap<String, String> = FiniteMap.Empty(),
    body: ByteSequence = EmptyByteSequence,

    successLogLevel: LogLevel = LogLevel.Debug,
    connectionFailureLogLevel: LogLevel = LogLevel.Info,
    httpErrorLogLevel: LogLevel = LogLevel.Warning

): HttpResponse {

    // With no stored token the call fails at once, before any request is sent.
    val accessToken = accessToken ?: throw NotAuthorizedException

    return try {

        // isDemo is not passed, so sendRequest picks the demo or configured base URL by its own
        // default. Because authorization is set, sendRequest rethrows a 401 as the raw
        // HttpException instead of reading the body for a message.
        sendRequest(
            method = method,
            path = path,
            urlParams = urlParams,
            authorization = BearerHttpAuthorization(accessToken),
            headers = headers,
            contentType = contentType,
            body = body,
            successLogLevel = successLogLevel,
            connectionFailureLogLevel = connectionFailureLogLevel,
            httpErrorLogLevel = httpErrorLogLevel
        )

    } catch (httpException: HttpException) {

        // A 401 response means the access token is no longer accepted
        if (httpException.response.statusCode == 401) throw NotAuthorizedException

        // Any other status reaches here only when sendRequest found no error message in the body.
        // A MessageException from sendRequest is not caught here.
        throw httpException

    }

}

@Throws(NotAuthorizedException::class, IoException::class, HttpException::class, UnableToParseException::class, MessageException::class)
@Blocking fun PmaApi.sendAuthorizedRequest(

    method: String = "GET",

    path: String,

    urlParams: FiniteMap<String, String> = FiniteMap.Empty(),

    headers: FiniteMap<String, String> = FiniteMap.Empty(),

    bodyJson: JsonObject,

    successLogLevel: LogLevel = LogLevel.Debug,
    connectionFailureLogLevel: LogLevel = LogLevel.Info,
    httpErrorLogLevel: LogLevel = LogLevel.Warning

): HttpResponse {

    val accessToken = accessToken ?: throw NotAuthorizedException

    return try {

        // Works like the overload above, except that the body is the JSON text encoded with the
        // default HTTP charset and is always sent as JSON content.
        sendRequest(
            method = method,
            path = path,
            urlParams = urlParams,
            authorization = BearerHttpAuthorization(accessToken),
            headers = headers,
            contentType = MimeType.json,
            body = bodyJson.toString().toByteSequence(Charset.defaultHttp),
            successLogLevel = successLogLevel,
            connectionFailureLogLevel = connectionFailureLogLevel,
            httpErrorLogLevel = httpErrorLogLevel
        )

    } catch (httpException: HttpException) {

        if (httpException.response.statusCode == 401) throw NotAuthorizedException

        throw httpException

    }

}
