/*
 * Maps each request visibility to a fixed string id and back; byNameId throws a RuntimeException
 * for any other string.
 */
package weltaria.pma.model.requests.ext

import weltaria.pma.model.requests.Request

val Request.Visibility.nameId: String
	get() = when (this) {
		Request.Visibility.Private -> "Private"
		Request.Visibility.Public -> "Public"
	}

fun Request.Visibility.Companion.byNameId(nameId: String) = when (nameId) {
	"Private" -> Request.Visibility.Private
	"Public" -> Request.Visibility.Public
	else -> throw RuntimeException("nameId: $nameId")
}
