package ic.util.code.json.ext

import ic.util.code.json.JsonObject

/**
 * A boolean, or the string "true" or "false"; anything else gives null.
 */
fun JsonObject.getAsBooleanOrNull(key: String): Boolean? = when (val value = get(key)) {
	is Boolean -> value
	"true" -> true
	"false" -> false
	else -> null
}
