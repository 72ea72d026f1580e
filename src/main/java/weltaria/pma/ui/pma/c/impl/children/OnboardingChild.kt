/*
 * Builds the switch child that runs onboarding inside PmaC while the parent state is
 * PmaCState.Onboarding. Presenter state lives in the Onboarding case and is replaced with copy on
 * each update. Appearance calls reach PmaV through an adapter that only writes while the child is
 * active. The environment exposes profile, config and onboarding-storage services from PmaCEnv and
 * sends the presenter to authorization or the maintenance screen through PmaC navigation.
 */
package weltaria.pma.ui.pma.c.impl.children

import ic.design.control.switch_.Child
import ic.ifaces.condition.Condition
import weltaria.pma.model.config.MaintenanceConfig
import weltaria.pma.ui.init.onboarding.c.OnboardingCState
import weltaria.pma.ui.init.onboarding.c.OnboardingPresentEnv
import weltaria.pma.ui.init.onboarding.c.OnboardingPresenter
import weltaria.pma.ui.init.onboarding.v.OnboardingAppear
import weltaria.pma.ui.init.onboarding.v.OnboardingAppearState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCEnv
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.c.impl.innav.goToAuth
import weltaria.pma.ui.pma.c.impl.innav.goToUnderMaintenance
import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.pma.v.PmaVState
import weltaria.pma.ui.res.PmaResources

internal fun PmaC.OnboardingChild() = object : Child<
        PmaV,
        PmaCState,
        PmaCEnv,
        PmaCState,
        OnboardingAppear,
        OnboardingCState,
        OnboardingPresentEnv
        >() {

    // Unlike the getter form used by the other children, this is stored once when the object is
    // created.
    override val parent = this@OnboardingChild

    // Throws if the parent is not in the Onboarding case.
    override fun castParentState(parentState: PmaCState) = parentState as PmaCState.Onboarding

    override fun initSubject(
        parentSubject: PmaV,
        isActiveCondition: Condition
    ) = object : OnboardingAppear {

        override val state
            get() = (parentSubject.state as PmaVState.Onboarding).onboardingAppearState
        override fun setState(value: OnboardingAppearState) {
                // Updates are ignored after the child stops being active, so stale onboarding
                // frames cannot overwrite another screen's view state.
                if (isActiveCondition.booleanValue) {
                    parentSubject.setState(PmaVState.Onboarding(onboardingAppearState = value), Unit)
                }
            }

        override fun showConnectionErrorToast() =
            parentSubject.showConnectionFailureToast()

        // Server errors have no dedicated PmaV toast and are shown as the unknown-error toast.
        override fun showServerErrorToast() =
            parentSubject.showUnknownErrorToast()

    }

    override fun getChildState(parentState: PmaCState) =
        (parentState as PmaCState.Onboarding).onboardingCState

    // Only onboardingCState is replaced; other fields of the Onboarding case are carried over.
    override fun getParentState(oldParentState: PmaCState, childState: OnboardingCState) =
        (oldParentState as PmaCState.Onboarding).copy(onboardingCState = childState)

    override fun toClose(newParentState: PmaCState) = true

    // Stores each new presenter in onboardingVEnv when it is created.
    override fun initController() = OnboardingPresenter().also {
        onboardingVEnv = it
    }

    override fun initEnvironment(parentEnv: PmaCEnv) = object : OnboardingPresentEnv {

        // Cast on each access; throws if the resources are not PmaResources.
        override val resources get() = parentEnv.getResources() as PmaResources

        override val profileApi get() = parentEnv.getProfileApi()

        override val configApi get() = parentEnv.getConfigApi()

        override val onboardingStorage get() = parentEnv.getOnboardingStorage()

        override fun closeApp() = parentEnv.closeApp()

        override fun goToAuth() {
            // Qualified to reach the PmaC extension; an unqualified call would resolve to this
            // method and recurse.
            this@OnboardingChild.goToAuth()
        }

        override fun goToUnderMaintenance(config: MaintenanceConfig) {
            // Forwards the config unchanged to the PmaC maintenance navigation.
            this@OnboardingChild.goToUnderMaintenance(config = config)
        }

    }

}
