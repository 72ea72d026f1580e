/*
 * Creates a Prefs store by name through the platform's app engine.
 */
package ic.storage.prefs

import ic.base.platform.basePlatform

fun Prefs(prefsName: String) = basePlatform.appEngine.createPrefs(prefsName)
