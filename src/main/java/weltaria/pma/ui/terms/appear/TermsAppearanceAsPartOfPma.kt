/*
 * Adapts the terms view onto a shared PmaV, storing the terms state inside a PmaVState.Terms
 * wrapper and mapping both error toasts to PmaV's own toasts.
 */
package weltaria.pma.ui.terms.appear

import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.pma.v.PmaVState

abstract class TermsAppearanceAsPartOfPma : TermsAppearance {

	override val state: TermsAppearanceState get() {
		// Throws ClassCastException if the shared view currently holds a state other than Terms.
		val pmaState = pmaV.state as PmaVState.Terms
		return pmaState.termsAppearanceState
	}

	override fun setState(state: TermsAppearanceState) {
		// Writes made while inactive are dropped, so a late load result does not overwrite another
		// screen.
		if (isActive()) {
			pmaV.setState(PmaVState.Terms(termsAppearanceState = state), Unit)
		}
	}

	override fun showConnectionErrorToast() {
		pmaV.showConnectionFailureToast()
	}

	override fun showServerErrorToast() {
		pmaV.showUnknownErrorToast()
	}


	protected abstract fun isActive(): Boolean

	protected abstract val pmaV: PmaV

}
