/*
 * Persists the selected address id under the key "selectedAddressId" in prefs named "Profile";
 * reads give null when no value is stored.
 */
package weltaria.pma.io.profile.storage

import ic.storage.prefs.Prefs

private val prefs = Prefs("Profile")

var selectedAddressId: Long?
    get() = prefs.getInt64OrNull("selectedAddressId")
    set(value) = prefs.set("selectedAddressId", value)
