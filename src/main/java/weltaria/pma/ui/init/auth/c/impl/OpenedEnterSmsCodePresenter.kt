/*
 * Hands the SMS-code presenter of AuthC an environment and returns the presenter. APIs, resources
 * and main-screen navigation come from AuthC's environment, while phone number, complete profile
 * and back are routed to AuthC.
 */
package weltaria.pma.ui.init.auth.c.impl

import weltaria.pma.io.auth.AuthApi
import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.init.auth.c.AuthC
import weltaria.pma.ui.init.auth.smscode.c.EnterSmsCodePresentationEnv
import weltaria.pma.ui.init.auth.smscode.c.EnterSmsCodePresenter
import weltaria.pma.ui.res.PmaResources

internal fun AuthC.getOpenedEnterSmsCodePresenter(): EnterSmsCodePresenter {
    val authCEnv = environment
    enterSmsCodePresenter.openIfNeeded(
        environment =
        object : EnterSmsCodePresentationEnv {
            override val resources: PmaResources get() = authCEnv.pmaResources

            override val authApi: AuthApi get() = authCEnv.authApi

            // Read from AuthC on every access. The !! throws if AuthC holds no phone number when
            // the presenter asks for it.
            override val phoneNumber: String get() = this@getOpenedEnterSmsCodePresenter.phoneNumber!!

            override fun goToMainScreen() = authCEnv.goToMainScreen()
            // The label keeps this call from resolving to the override itself and recursing.
            override fun goToCompleteProfile(profile: Profile) = this@getOpenedEnterSmsCodePresenter.goToCompleteProfile(profile)

            // Back from SMS entry is handled as AuthC's own back click.
            override fun goBack() = this@getOpenedEnterSmsCodePresenter.notifyClickBack()
        },
        subject =
        enterSmsCodeAppearance
    )
    return enterSmsCodePresenter
}
