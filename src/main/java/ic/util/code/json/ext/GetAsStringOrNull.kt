package ic.util.code.json.ext

import ic.util.code.json.JsonObject

/**
 * A string as is; a number or a boolean as its text; anything else gives null.
 */
fun JsonObject.getAsStringOrNull(key: String): String? = when (val value = get(key)) {
	is String -> value
	is Number, is Boolean -> value.toString()
	else -> null
}
