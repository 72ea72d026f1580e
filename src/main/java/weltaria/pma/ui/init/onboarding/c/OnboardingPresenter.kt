/*
 * Drives the onboarding pager: it keeps an OnboardingCState, turns it into an
 * OnboardingAppearState for the view, and reacts to the view's back, next, skip and page-change
 * events. Every navigation step calls setState with a copy of the current state. Finishing or
 * skipping goes through onPassed, and pressing back on the first page closes the app.
 */
package weltaria.pma.ui.init.onboarding.c

import ic.design.control.BaseSetStateControllerWithEnv
import ic.ifaces.stateful.SetStateWithTransition

import weltaria.pma.ui.init.onboarding.c.impl.onPassed
import weltaria.pma.ui.init.onboarding.v.OnboardingAppear
import weltaria.pma.ui.init.onboarding.v.OnboardingAppearState
import weltaria.pma.ui.init.onboarding.v.OnboardingVEnv
import weltaria.pma.ui.res.PmaResources

class OnboardingPresenter : BaseSetStateControllerWithEnv<OnboardingAppear, OnboardingCState, OnboardingPresentEnv>(),
    OnboardingVEnv {

    /**
     * With 4 pages, index 0 hides the back button and index 3 shows the login text instead of
     * next; the loading indicator is set to hidden on every update.
     */
    override fun onSetState(state: OnboardingCState) {
        cancelTasks()
        (subject as SetStateWithTransition<OnboardingAppearState, Unit>).setState(
            state = OnboardingAppearState(
                isBackButtonShown = (state.pageIndex > 0),
                pageIndex = state.pageIndex,
                nextButtonText = (
                        if (state.pageIndex == environment.resources.onboardingResources!!.pages.length.toInt() - 1)
                            res.str.login
                        else
                            res.str.next
                        ),
                isLoadingIndicatorShown = false,
            ),
            transition = Unit,
        )
    }

    override val res: PmaResources get() = environment.resources

    /**
     * Stores whatever index the view reports, for example after a swipe.
     */
    override fun notifyCurrentPageChanged(pageIndex: Int) {
        setState(state.copy(pageIndex = pageIndex))
    }

    override fun notifyClickBack() {
        state.apply {
            if (pageIndex == 0) {
                environment.closeApp()
            } else {
                setState(copy(pageIndex = pageIndex - 1))
            }
        }
    }

    override fun notifyClickSkip() {
        onPassed()
    }

    /**
     * On the last page, for example index 3 of 4, next finishes onboarding instead of advancing.
     */
    override fun notifyClickNext() {
        state.apply {
            if (pageIndex == environment.resources.onboardingResources!!.pages.length.toInt() - 1) {
                onPassed()
            } else {
                setState(copy(pageIndex = pageIndex + 1))
            }
        }
    }

}
