/*
 * Implements MainV as one state of the enclosing PMA view, so main state lives inside
 * PmaVState.Main and alerts delegate to pmaV.
 */
package weltaria.pma.ui.main.v

import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.pma.v.PmaVState

abstract class MainVAsPartOfPma : MainV {
	
	protected abstract val pmaV: PmaV
	protected abstract val isActive: Boolean
	
	override val state: MainVState
		get() {
			// Throws ClassCastException if the PMA view is not currently in its Main state.
			val pmaState = pmaV.state as PmaVState.Main
			return pmaState.mainVState
		}
	override fun setState(value: MainVState) {
			// While inactive, writes are ignored, so the PMA view keeps whatever other state it
			// shows.
			if (isActive) {
				pmaV.setState(PmaVState.Main(value))
			}
		}
	
	override fun showConnectionErrorToast() {
		pmaV.showConnectionFailureToast()
	}
	
	override fun showServerErrorToast() {
		pmaV.showUnknownErrorToast()
	}
	
	override fun showConfirmLogoutAlert() {
		pmaV.showConfirmLogoutAlert()
	}
	
}
