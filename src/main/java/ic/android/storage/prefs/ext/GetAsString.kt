package ic.android.storage.prefs.ext

import ic.android.storage.prefs.Prefs

/**
 *
 * @return preference value as raw *[String?]* value.
 *
 */
fun Prefs.getAsStringOrNull(name: String) : String? = synchronized(this) {
    // Null when the key is absent; a stored non-string value throws ClassCastException.
    sharedPreferences.getString(name, null)
}
