/*
 * Wraps one named private SharedPreferences file, opening it lazily and handing out a single
 * cached Editor that the extension functions reuse. Both getters lock on the instance, the same
 * monitor the extensions hold, and reentrant locking keeps edits and commits from different
 * threads from interleaving.
 */
package ic.android.storage.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import ic.android.app.thisApp

@Suppress("SpellCheckingInspection")
/**
 *
 * An interface between application code and [SharedPreferences].
 *
 */
abstract class Prefs {

    /**
     * Subclasses supply the file name, which is read on the first access to sharedPreferences.
     */
    protected abstract val name: String
    private var sharedPreferencesField: SharedPreferences? = null
    private var sharedPreferencesEditorField: SharedPreferences.Editor? = null

    internal val sharedPreferences: SharedPreferences
        get() = synchronized(this) {
            if (sharedPreferencesField == null) {
                sharedPreferencesField =
                    thisApp.getSharedPreferences(name, Context.MODE_PRIVATE)
            }
            sharedPreferencesField!!
        }

    internal val sharedPreferencesEditor: SharedPreferences.Editor
        @SuppressLint("CommitPrefEdits")
        get() = synchronized(this) {
            if (sharedPreferencesEditorField == null) {
                sharedPreferencesEditorField = sharedPreferences.edit()
            }
            sharedPreferencesEditorField!!
        }

}
