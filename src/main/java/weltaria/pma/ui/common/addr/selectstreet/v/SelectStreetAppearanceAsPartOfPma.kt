/*
 * Shows street selection as one state of the shared PmaV. Reading casts PmaV's state to
 * PmaVState.SelectStreet, and writing wraps the new state in it. Both error messages go to PmaV
 * toasts.
 */
package weltaria.pma.ui.common.addr.selectstreet.v

import ic.ifaces.stateful.SetStateWithTransition
import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.pma.v.PmaVState

internal abstract class SelectStreetAppearanceAsPartOfPma : SelectStreetAppearance {

	override fun setState(state: SelectStreetVState, transition: Unit) {
		super.setState(state, transition)
	}

	protected abstract val pmaV: PmaV

	protected abstract fun isActive(): Boolean

	/**
	 * Throws ClassCastException while PmaV holds a different PmaVState.
	 */
	override val state: SelectStreetVState
		get() = ((pmaV as SetStateWithTransition<PmaVState, Unit>).state as PmaVState.SelectStreet).selectStreetVState

	override fun setState(value: SelectStreetVState) {
		// While inactive, updates are dropped and PmaV's current state stays as it is.
		if (isActive()) {
			(pmaV as SetStateWithTransition<PmaVState, Unit>).setState(
				PmaVState.SelectStreet(
					selectStreetVState = value
				),
				Unit
			)
		}
	}

	override fun showConnectionErrorToast() {
		pmaV.showConnectionFailureToast()
	}

	override fun showServerErrorMessage() {
		// Server errors are shown as the generic unknown-error toast.
		pmaV.showUnknownErrorToast()
	}

}
