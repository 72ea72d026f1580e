/*
 * Builds a ResidentMenuV from lambdas, so the caller supplies state storage and message display
 * without writing a class.
 */
package weltaria.pma.ui.residents.menu.v

fun ResidentMenuV(
	getState: () -> ResidentMenuVState,
	setState: (ResidentMenuVState) -> Unit,
	showConnectionErrorToast: () -> Unit,
	showUnknownErrorToast: () -> Unit,
	showResidentInviteSentToast: () -> Unit,
	showConfirmDeleteResidentAlert: (String) -> Unit,
) = object : ResidentMenuV {
	// Each read calls getState; since setState only forwards too, a read sees a write only if both
	// lambdas share storage.
	override val state get() = getState.invoke()
	override fun setState(state: ResidentMenuVState) { setState.invoke(state) }
	override fun showConnectionErrorToast() { showConnectionErrorToast.invoke() }
	override fun showUnknownErrorToast() { showUnknownErrorToast.invoke() }
	override fun showResidentInviteSentToast() { showResidentInviteSentToast.invoke() }
	override fun showConfirmDeleteResidentAlert(residentName: String) { showConfirmDeleteResidentAlert.invoke(residentName) }
}
