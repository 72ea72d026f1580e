/*
 * Authorizes with a token: the header value is "Bearer " followed by the token.
 */
package ic.network.http.auth.bearer

import ic.network.http.auth.HttpAuthorization

class BearerHttpAuthorization (private val accessToken: String) : HttpAuthorization {

	override val authorizationHeaderValue get() = "Bearer $accessToken"

}
