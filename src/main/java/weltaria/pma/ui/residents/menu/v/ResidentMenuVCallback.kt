/*
 * Click events the resident menu view reports to its owner.
 */
package weltaria.pma.ui.residents.menu.v

interface ResidentMenuVCallback {
	fun notifyClickBack()
	fun notifyClickInviteAgain()
	fun notifyClickHouseAccessCheckbox()
	fun notifyClickDeleteResident()
	fun notifyClickEditResident()
}
