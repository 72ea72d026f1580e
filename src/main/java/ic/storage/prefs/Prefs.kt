package ic.storage.prefs

/**
 * Named key-value storage kept across starts. Setting null removes the key.
 */
interface Prefs {

	operator fun set(key: String, value: Any?)

	fun getBooleanOrNull(key: String): Boolean?

	fun getInt32OrNull(key: String): Int?

	fun getInt64OrNull(key: String): Long?

	fun getFloat64OrNull(key: String): Double?

	fun getStringOrNull(key: String): String?

}
