package ic.util.code.json.ext

import ic.util.code.json.JsonObject

/**
 * A number, or a string of one; anything else gives null.
 */
fun JsonObject.getAsFloat64OrNull(key: String): Double? = when (val value = get(key)) {
	is Number -> value.toDouble()
	is String -> value.trim().toDoubleOrNull()
	else -> null
}
