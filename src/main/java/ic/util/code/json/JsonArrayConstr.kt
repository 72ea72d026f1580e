package ic.util.code.json

import ic.struct.list.List
import ic.util.code.json.impl.JsonArrayFromOrgJson
import ic.util.code.json.impl.objectToOrgJson
import org.json.JSONArray

fun JsonArray(): JsonArray = JsonArrayFromOrgJson(JSONArray())

/**
 * Each item must be a value a JsonObject can hold.
 */
fun JsonArray(list: List<*>): JsonArray {
	val orgJsonArray = JSONArray()
	for (index in 0L until list.length) orgJsonArray.put(objectToOrgJson(list[index]) ?: org.json.JSONObject.NULL)
	return JsonArrayFromOrgJson(orgJsonArray)
}
