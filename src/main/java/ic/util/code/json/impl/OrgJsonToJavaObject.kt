package ic.util.code.json.impl

import org.json.JSONArray
import org.json.JSONObject

/**
 * JSON null and a missing value give null; nested objects and arrays are wrapped, not copied.
 */
internal fun orgJsonToJavaObject(value: Any?): Any? = when (value) {
	null, JSONObject.NULL -> null
	is JSONObject -> JsonObjectFromOrgJson(value)
	is JSONArray -> JsonArrayFromOrgJson(value)
	else -> value
}
