package ic.util.code.json.ext

import ic.util.code.json.JsonObject

/**
 * A whole number, or a string of one; anything else gives null.
 */
fun JsonObject.getAsInt64OrNull(key: String): Long? = when (val value = get(key)) {
	is Int -> value.toLong()
	is Long -> value
	is Number -> value.toDouble().let { if (it == Math.floor(it) && !it.isInfinite()) it.toLong() else null }
	is String -> value.trim().toLongOrNull()
	else -> null
}
