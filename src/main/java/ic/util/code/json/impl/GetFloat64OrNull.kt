package ic.util.code.json.impl

import org.json.JSONObject

/**
 * A number or a numeric string as Double; anything else gives null.
 */
internal fun JSONObject.getFloat64OrNull(key: String): Double? = when (val value = opt(key)) {
	is Number -> value.toDouble()
	is String -> value.trim().toDoubleOrNull()
	else -> null
}
