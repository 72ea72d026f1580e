package ic.util.code.json

import ic.util.code.json.impl.JsonObjectFromOrgJson

/**
 * Entries with a null value are left out.
 */
fun JsonObject(vararg entries: Pair<String, Any?>): JsonObject =
	JsonObjectFromOrgJson().apply {
		for ((key, value) in entries) set(key, value)
	}
