/*
 * Writes one typed preference through the shared editor under the instance lock and commits at
 * once; a null value removes the key.
 */
package ic.android.storage.prefs.ext

import ic.android.storage.prefs.Prefs
import ic.util.code.json.JsonArray

/**
 *
 * Set preference value.
 *
 */
fun Prefs.set(key: String, value: Any?) {
    synchronized(this) {

        // For example, a JsonArray is stored as its toString text, 1.5f goes through putFloat, and
        // a Double such as 1.5 throws IllegalArgumentException.
        if (value == null) sharedPreferencesEditor.remove(key)
        else when (value) {
            is String ->
                sharedPreferencesEditor.putString(key, value)
            is JsonArray ->
                sharedPreferencesEditor.putString(key, value.toString())
            is Boolean ->
                sharedPreferencesEditor.putBoolean(key, value)
            is Int ->
                sharedPreferencesEditor.putInt(key, value)
            is Long ->
                sharedPreferencesEditor.putLong(key, value)
            is Float ->
                sharedPreferencesEditor.putFloat(key, value)
            else ->
                throw IllegalArgumentException("Unsupported preference value type: ${ value::class }")
        }

        sharedPreferencesEditor.commit()

    }
}
