package ic.util.code.json.impl

import org.json.JSONObject

/**
 * A number is cut to Long; a string is parsed; anything else gives null.
 */
internal fun JSONObject.getInt64OrNull(key: String): Long? = when (val value = opt(key)) {
	is Number -> value.toLong()
	is String -> value.trim().toLongOrNull()
	else -> null
}
