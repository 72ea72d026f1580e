/*
 * Reads key as a nested JsonObject; any other value, or none, gives null.
 */
package ic.util.code.json.ext

import ic.util.code.json.JsonObject

fun JsonObject.getAsJsonObjectOrNull(key: String): JsonObject? = get(key) as? JsonObject
