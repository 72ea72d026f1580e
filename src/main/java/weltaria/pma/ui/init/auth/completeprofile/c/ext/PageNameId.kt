/*
 * Maps each Page to a fixed name string and back, so the two when blocks must list the same
 * strings.
 */
package weltaria.pma.ui.init.auth.completeprofile.c.ext

import ic.base.throwables.WrongValueException

import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileCState.Page

val Page.nameId: String get() {
	return when (this) {
		Page.PersonalInfo -> "PersonalInfo"
		Page.City         -> "City"
		Page.Address      -> "Address"
	}
}

/**
 * Any unknown string throws WrongValueException instead of falling back to a default page.
 */
fun Page.Companion.byNameId(nameId: String): Page {
	return when (nameId) {
		"PersonalInfo" -> Page.PersonalInfo
		"City"         -> Page.City
		"Address"      -> Page.Address
		else           -> throw WrongValueException.Runtime("nameId: $nameId")
	}
}
