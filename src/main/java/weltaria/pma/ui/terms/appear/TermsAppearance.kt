/*
 * Contract for the terms screen view: a settable terms state plus connection and server error
 * toasts.
 */
package weltaria.pma.ui.terms.appear

import ic.ifaces.stateful.SetState

interface TermsAppearance : SetState<TermsAppearanceState> {

	fun showConnectionErrorToast()
	fun showServerErrorToast()

}
