/*
 * Converts the controller state to and from an Android Bundle, storing the profile as a nested
 * bundle.
 */
package weltaria.pma.ui.common.addr.selectaddr.c.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import weltaria.pma.model.profile.Profile
import weltaria.pma.model.profile.ext.fromBundle
import weltaria.pma.model.profile.ext.toBundle
import weltaria.pma.ui.common.addr.selectaddr.c.SelectAddressCState

fun SelectAddressCState.toBundle(): Bundle {
	val key_profile = "profile"
	return Bundle(
		key_profile to profile.toBundle()
	)
}

fun SelectAddressCState.Companion.fromBundle(
	bundle: Bundle
): SelectAddressCState {
	// This key must match the one in toBundle; if the bundle lacks it, the non-null assertion
	// throws a NullPointerException.
	val key_profile = "profile"
	return SelectAddressCState(
		profile = Profile.fromBundle(
			bundle = bundle.getBundle(key_profile)!!
		)
	)
}
