/*
 * Stores key-value preferences in a private Android SharedPreferences file named by prefsName. The
 * file and a single editor are opened lazily and shared. Each set and get runs under the instance
 * lock, and each set commits synchronously. Doubles are stored as their raw long bits and JSON
 * values as strings, so getFloat64OrNull decodes the long and getStringOrNull returns the JSON
 * text.
 */
package ic.storage.prefs

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import ic.android.app.thisApp
import ic.base.throwables.NotSupportedException
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject

class AndroidPrefs (private val prefsName: String) : Prefs {

    private val sharedPreferences: SharedPreferences by lazy { thisApp.getSharedPreferences(prefsName, MODE_PRIVATE) }

    /**
     * One editor is reused across calls, and each set branch commits right after its single
     * change.
     */
    private val sharedPreferencesEditor: SharedPreferences.Editor by lazy { sharedPreferences.edit() }

    override fun set(key: String, value: Any?) { synchronized(this) {
        // A null value removes the key. Unlisted types, such as Float, throw
        // NotSupportedException.Runtime naming the class.
        when (value) {
            null -> {
                sharedPreferencesEditor.remove(key)
                sharedPreferencesEditor.commit()
            }
            is Boolean -> {
                sharedPreferencesEditor.putBoolean(key, value)
                sharedPreferencesEditor.commit()
            }
            is String -> {
                sharedPreferencesEditor.putString(key, value)
                sharedPreferencesEditor.commit()
            }
            is Int -> {
                sharedPreferencesEditor.putInt(key, value)
                sharedPreferencesEditor.commit()
            }
            is Long -> {
                sharedPreferencesEditor.putLong(key, value)
                sharedPreferencesEditor.commit()
            }
            is Double -> {
                // SharedPreferences has no double type, so raw bits keep the exact value; for
                // example, 1.0 is stored as 0x3FF0000000000000.
                sharedPreferencesEditor.putLong(key, value.toRawBits())
                sharedPreferencesEditor.commit()
            }
            is JsonObject -> {
                sharedPreferencesEditor.putString(key, value.toString())
                sharedPreferencesEditor.commit()
            }
            is JsonArray -> {
                sharedPreferencesEditor.putString(key, value.toString())
                sharedPreferencesEditor.commit()
            }
            else -> throw NotSupportedException.Runtime("value: " + (value::class.qualifiedName ?: "Unknown"))
        }
    } }

    override fun getBooleanOrNull(key: String): Boolean? { synchronized(this) {
        // contains is checked first because getBoolean needs a default, which would otherwise hide
        // a missing key; the int and long getters follow the same pattern.
        return if (sharedPreferences.contains(key)) sharedPreferences.getBoolean(key, false) else null
    } }

    override fun getInt32OrNull(key: String): Int? { synchronized(this) {
        return if (sharedPreferences.contains(key)) sharedPreferences.getInt(key, 0) else null
    } }

    override fun getInt64OrNull(key: String): Long? { synchronized(this) {
        return if (sharedPreferences.contains(key)) sharedPreferences.getLong(key, 0) else null
    } }

    override fun getFloat64OrNull(key: String): Double? { synchronized(this) {
        // Reverses set's raw-bits encoding, so the double round-trips exactly.
        return if (sharedPreferences.contains(key)) Double.fromBits(sharedPreferences.getLong(key, 0))
        else null
    } }

    override fun getStringOrNull(key: String): String? { synchronized(this) {
        // A null default already signals absence, so no contains check is needed here.
        return sharedPreferences.getString(key, null)
    } }

}
