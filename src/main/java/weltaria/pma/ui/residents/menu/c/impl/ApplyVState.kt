/*
 * Pushes a view state derived from the resident and the house access flag into the view.
 */
package weltaria.pma.ui.residents.menu.c.impl

import weltaria.pma.ui.residents.menu.c.ResidentMenuC
import weltaria.pma.ui.residents.menu.v.ResidentMenuVState

internal fun ResidentMenuC.applyVState() {
	// A confirmed resident shows the access checkbox, an unconfirmed one shows invite-again, so
	// exactly one is visible.
	v.setState(
		ResidentMenuVState(
			isHouseAccessCheckboxVisible = resident.isConfirmed,
			isInviteAgainButtonVisible = resident.isConfirmed.not(),
			isHouseAccessCheckboxChecked = hasHouseAccess,
		),
		Unit
	)
}
