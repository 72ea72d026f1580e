/*
 * Reads key as a JsonArray; any other value, or none, gives null.
 */
package ic.util.code.json.ext

import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject

fun JsonObject.getAsJsonArrayOrNull(key: String): JsonArray? = get(key) as? JsonArray
