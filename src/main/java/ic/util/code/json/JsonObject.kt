package ic.util.code.json

import ic.struct.set.finite.FiniteSet

/**
 * A JSON object. Values are String, Int, Long, Double, Boolean, JsonObject, JsonArray or null; a
 * missing key reads as null.
 */
interface JsonObject {

	operator fun get(key: String): Any?

	fun getStringOrNull(key: String): String?

	fun getInt64OrNull(key: String): Long?

	fun getFloat64OrNull(key: String): Double?

	fun getBooleanOrNull(key: String): Boolean?

	fun getJsonObjectOrNull(key: String): JsonObject?

	fun getJsonArrayOrNull(key: String): JsonArray?

	val keys: FiniteSet<String>

	val count: Long

	/**
	 * Null removes the key.
	 */
	operator fun set(key: String, value: Any?)

	fun empty()

	fun toString(toIndent: Boolean): String

	companion object

}
