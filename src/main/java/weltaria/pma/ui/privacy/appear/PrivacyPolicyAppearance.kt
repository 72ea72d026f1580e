/*
 * Privacy policy screen appearance, with settable state and error toasts.
 */
package weltaria.pma.ui.privacy.appear

import ic.ifaces.stateful.SetState

interface PrivacyPolicyAppearance: SetState<PrivacyPolicyAppearanceState> {

    fun showConnectionErrorToast()

    fun showServerErrorToast()

}
