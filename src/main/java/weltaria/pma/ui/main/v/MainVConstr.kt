package weltaria.pma.ui.main.v

fun MainV(
	onSetState: (MainVState) -> Unit,
	showConnectionErrorToast: () -> Unit,
	showServerErrorToast: () -> Unit,
	showConfirmLogoutAlert: () -> Unit,
) = object : MainV {
	
	override var state: MainVState
		get() = TODO()
		set(value) = onSetState(value)
	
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
