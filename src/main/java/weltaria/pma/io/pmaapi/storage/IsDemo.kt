/*
 * Persists a demo-mode flag in the PmaApi preferences, reading false when unset.
 */
package weltaria.pma.io.pmaapi.storage

import ic.storage.prefs.Prefs

private val pmaApiPrefs = Prefs("PmaApi")


fun isDemo(): Boolean {
    return pmaApiPrefs.getBooleanOrNull("isDemo") ?: false
}

fun setDemo(value: Boolean) {
    pmaApiPrefs["isDemo"] = value
}
