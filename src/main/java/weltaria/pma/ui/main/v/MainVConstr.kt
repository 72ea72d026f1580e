/*
 * Builds a MainV from plain lambdas, so callers can supply behaviour without subclassing. setState
 * passes the new state to onSetState, and each alert method invokes the function passed under the
 * same name.
 */
package weltaria.pma.ui.main.v

fun MainV(
	onSetState: (MainVState) -> Unit,
	showConnectionErrorToast: () -> Unit,
	showServerErrorToast: () -> Unit,
	showConfirmLogoutAlert: () -> Unit,
) = object : MainV {
	
	override val state: MainVState
		get() = TODO()
	override fun setState(state: MainVState) = onSetState(state)
	
	override fun showConnectionErrorToast() {
		showConnectionErrorToast.invoke()
	}
	
	override fun showServerErrorToast() {
		showServerErrorToast.invoke()
	}
	
	override fun showConfirmLogoutAlert() {
		showConfirmLogoutAlert.invoke()
	}
	
}
