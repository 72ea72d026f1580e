/*
 * Single Prefs store named "Account" that backs the stored access token.
 */
package weltaria.pma.io.auth.storage.impl

import ic.storage.prefs.Prefs

val accountPrefs = Prefs("Account")
