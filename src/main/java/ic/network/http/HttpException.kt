package ic.network.http

import ic.network.http.response.HttpResponse

/**
 * The server answered with an error status (400 and above, or a redirect that is not followed).
 */
class HttpException (val response: HttpResponse) : Exception("statusCode: ${ response.statusCode }")
