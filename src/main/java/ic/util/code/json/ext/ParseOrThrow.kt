package ic.util.code.json.ext

import ic.base.throwables.UnableToParseException
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.impl.JsonArrayFromOrgJson
import ic.util.code.json.impl.JsonObjectFromOrgJson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Throws UnableToParseException unless the whole string is one JSON object.
 */
@Throws(UnableToParseException::class)
infix fun JsonObject.Companion.parseOrThrow(string: String): JsonObject =
	JsonObjectFromOrgJson(parseOrgJson(string) as? JSONObject ?: throw UnableToParseException)

/**
 * Throws UnableToParseException unless the whole string is one JSON array.
 */
@Throws(UnableToParseException::class)
infix fun JsonArray.Companion.parseOrThrow(string: String): JsonArray =
	JsonArrayFromOrgJson(parseOrgJson(string) as? JSONArray ?: throw UnableToParseException)

@Throws(UnableToParseException::class)
private fun parseOrgJson(string: String): Any? {
	try {
		val tokener = JSONTokener(string)
		val value = tokener.nextValue()
		// Text after the value, such as a second object, is not JSON.
		if (tokener.nextClean() != 0.toChar()) throw UnableToParseException
		return value
	} catch (e: JSONException) {
		throw UnableToParseException
	}
}
