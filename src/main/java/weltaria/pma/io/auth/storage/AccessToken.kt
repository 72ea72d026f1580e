/*
 * Keeps the login access token under the "accessToken" key in accountPrefs.
 */
package weltaria.pma.io.auth.storage

import weltaria.pma.io.auth.storage.impl.accountPrefs

var accessToken : String?
	get() = accountPrefs.getStringOrNull("accessToken")
	set(value) {
		accountPrefs.set("accessToken", value)
	}
