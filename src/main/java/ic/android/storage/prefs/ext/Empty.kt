/*
 * Removes every key of this Prefs file through the shared editor and commits synchronously under
 * the instance lock.
 */
package ic.android.storage.prefs.ext

import ic.android.storage.prefs.Prefs

/**
 *
 * Clear presfereces.
 *
 */
fun Prefs.empty() {
    synchronized(this) {
        sharedPreferencesEditor.apply {
            clear()
            commit()
        }
    }
}
