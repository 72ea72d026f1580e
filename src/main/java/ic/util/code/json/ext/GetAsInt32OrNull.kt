package ic.util.code.json.ext

import ic.util.code.json.JsonObject

/**
 * Null also when the whole number does not fit in an Int.
 */
fun JsonObject.getAsInt32OrNull(key: String): Int? =
	getAsInt64OrNull(key)?.takeIf { it in Int.MIN_VALUE..Int.MAX_VALUE }?.toInt()
