/*
 * Controller input: the profile whose addresses are listed; the companion holds fromBundle.
 */
package weltaria.pma.ui.common.addr.selectaddr.c

import weltaria.pma.model.profile.Profile

data class SelectAddressCState(
	val profile: Profile
) {
	
	companion object
	
}
