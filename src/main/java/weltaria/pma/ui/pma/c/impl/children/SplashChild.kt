/*
 * Plugs the splash screen into the PmaC switch controller as the child used while the parent state
 * is PmaCState.Splash. SplashCState is kept inside the Splash parent state: it is read out and
 * written back by copying the parent. The created SplashC is also kept on PmaC as splashC. Its
 * environment reads resources, the profile and config APIs and onboarding storage from the parent
 * environment. It sends the dialer request straight to that environment and turns each way out of
 * the splash (auth, completing a profile, onboarding, main) into a PmaC navigation call.
 */
package weltaria.pma.ui.pma.c.impl.children

import ic.design.control.SetStateControllerWithEnv
import ic.design.control.switch_.Child
import ic.design.control.switch_.SwitchControllerWithEnv
import ic.ifaces.condition.Condition
import weltaria.pma.io.config.ConfigApi
import weltaria.pma.io.onboarding.storage.OnboardingStorage
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.init.splash.c.SplashC
import weltaria.pma.ui.init.splash.c.SplashCEnv
import weltaria.pma.ui.init.splash.c.SplashCState
import weltaria.pma.ui.init.splash.v.SplashV
import weltaria.pma.ui.init.splash.v.SplashVAsPartOfPma
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCEnv
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.c.impl.innav.goToAuth
import weltaria.pma.ui.pma.c.impl.innav.goToCompleteProfile
import weltaria.pma.ui.pma.c.impl.innav.goToMainAndFollowRedirect
import weltaria.pma.ui.pma.c.impl.innav.goToOnboarding
import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.res.PmaResources

/**
 * Returns a new Child object on each call, typed with star projections for the child side.
 */
internal fun PmaC.SplashChild () : Child<PmaV, PmaCState, PmaCEnv, PmaCState, *, *, *> {
    return object : Child<PmaV, PmaCState, PmaCEnv, PmaCState.Splash, SplashV, SplashCState, SplashCEnv> () {

        override val parent: SwitchControllerWithEnv<PmaV, PmaCState, PmaCEnv> get() = this@SplashChild

        /**
         * Unchecked cast: a PmaCState that is not Splash causes ClassCastException.
         */
        override fun castParentState(parentState: PmaCState): PmaCState.Splash =
            parentState as PmaCState.Splash

        override fun initSubject(parentSubject: PmaV, isActiveCondition: Condition): SplashV =
            SplashVAsPartOfPma(parentSubject, isActiveCondition)

        override fun getChildState(parentState: PmaCState.Splash): SplashCState =
            parentState.splashCState

        /**
         * Declared to return the wider PmaCState, yet the value built is always a Splash copy with
         * only splashCState replaced.
         */
        override fun getParentState(
            oldParentState: PmaCState.Splash,
            childState: SplashCState
        ): PmaCState =
            oldParentState.copy(
                splashCState = childState
            )

        /**
         * Also stores the new controller on PmaC as splashC, replacing any previous one.
         */
        override fun initController(): SetStateControllerWithEnv<SplashV, SplashCState, SplashCEnv> =
            SplashC().also { this@SplashChild.splashC = it }

        override fun initEnvironment(parentEnv: PmaCEnv): SplashCEnv =
            object : SplashCEnv {

                // Each of these four getters asks parentEnv afresh on every read.
                override val resources: PmaResources get() = parentEnv.getResources()

                override val profileApi: ProfileApi get() = parentEnv.getProfileApi()

                override val configApi: ConfigApi get() = parentEnv.getConfigApi()

                override val onboardingStorage: OnboardingStorage get() = parentEnv.getOnboardingStorage()

                override fun goToAuth() = this@SplashChild.goToAuth()

                // Passes the profile on so PmaC can open the profile-completion step with it.
                override fun goToCompleteProfile(profile: Profile) = this@SplashChild.goToCompleteProfile(profile)

                override fun goToOnboarding() = this@SplashChild.goToOnboarding()

                // Goes straight to the parent environment, unlike the navigation calls, which go
                // through PmaC.
                override fun openPhoneDialer(phoneNumber: String) = parentEnv.openPhoneDialer(phoneNumber)

                // The splash's plain goToMain request is mapped to goToMainAndFollowRedirect on
                // PmaC.
                override fun goToMain() = this@SplashChild.goToMainAndFollowRedirect()



            }

        /**
         * Returns true for every new parent state.
         */
        override fun toClose(newParentState: PmaCState): Boolean = true


    }
}
