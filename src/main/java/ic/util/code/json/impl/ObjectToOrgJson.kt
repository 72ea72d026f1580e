package ic.util.code.json.impl

import ic.base.throwables.NotSupportedException
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import org.json.JSONArray
import org.json.JSONObject

/**
 * The org.json form of a value; objects and arrays of other kinds are copied through their text.
 */
internal fun objectToOrgJson(value: Any?): Any? = when (value) {
	null -> null
	is String, is Boolean, is Int, is Long, is Double -> value
	is Float -> value.toDouble()
	is JsonObjectFromOrgJson -> value.orgJsonObject
	is JsonArrayFromOrgJson -> value.orgJsonArray
	is JsonObject -> JSONObject(value.toString())
	is JsonArray -> JSONArray(value.toString())
	else -> throw NotSupportedException.Runtime("value: " + (value::class.qualifiedName ?: "Unknown"))
}
