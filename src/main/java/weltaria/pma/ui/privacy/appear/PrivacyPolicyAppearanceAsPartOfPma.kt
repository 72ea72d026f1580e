/*
 * Implements the privacy policy appearance on top of the shared top-level view. Its state is
 * stored inside that view's PrivacyPolicy state, and error toasts go to the view's general toasts.
 */
package weltaria.pma.ui.privacy.appear

import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.pma.v.PmaVState

abstract class PrivacyPolicyAppearanceAsPartOfPma(): PrivacyPolicyAppearance {

    protected abstract val pmaV: PmaV

    protected abstract val isActive: Boolean

    /**
     * Throws ClassCastException if the top-level view currently holds any other state.
     */
    override val state: PrivacyPolicyAppearanceState get() {
        return (pmaV.state as PmaVState.PrivacyPolicy)
            .privacyPolicyAppearanceState
    }

    override fun setState(state: PrivacyPolicyAppearanceState) {
        // When inactive, the new state is silently dropped.
        if (isActive) {
            pmaV.setState(
                PmaVState.PrivacyPolicy(
                    privacyPolicyAppearanceState = state
                ),
                Unit
            )
        }
    }

    override fun showConnectionErrorToast() {
        pmaV.showConnectionFailureToast()
    }

    override fun showServerErrorToast() {
        pmaV.showUnknownErrorToast()
    }

}
