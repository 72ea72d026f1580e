package ic.network.http.auth

/**
 * Credentials sent in the Authorization header.
 */
interface HttpAuthorization {

	val authorizationHeaderValue: String

}
