/*
 * Visibility and checked flags the resident menu view renders from.
 */
package weltaria.pma.ui.residents.menu.v

data class ResidentMenuVState(
	val isHouseAccessCheckboxVisible: Boolean,
	val isInviteAgainButtonVisible: Boolean,
	val isHouseAccessCheckboxChecked: Boolean,
)
