/*
 * Builds the authentication screen as a switch that shows one of three sub-screens (phone number
 * entry, SMS code entry or profile completion), chosen by the current subtype of AuthVState. The
 * state is read through getState rather than passed in, so each sub-view reads its own nested
 * state every time it asks for it. Each sub-view's callback comes from the matching member of env,
 * and resources and third-party views are shared by all three.
 */
package weltaria.pma.ui.init.auth.v.view

import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.window.scope.WindowScope
import ic.struct.value.cached.CachedVal1

import kotlin.reflect.KClass

import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.init.auth.completeprofile.view.CompleteProfileView
import weltaria.pma.ui.init.auth.enterphonenumber.EnterPhoneNumberView
import weltaria.pma.ui.init.auth.entersmscode.EnterSmsCodeView
import weltaria.pma.ui.init.auth.v.AuthAppearanceEnv
import weltaria.pma.ui.init.auth.v.AuthVState
import weltaria.pma.ui.res.PmaGuiResources

fun WindowScope.AuthView(
    getState: () -> AuthVState,
    env: AuthAppearanceEnv,
    resources: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
) : SizePreservingDecoratorView = Switch(
    // The child view is rebuilt only when the class of the state changes
    object : CachedVal1<View, KClass<out AuthVState>>() {
        // Because the key is the class, moving between two EnterPhoneNumber states with different
        // contents keeps the same view; only a change to another subtype builds a new one.
        override fun getKey() = getState()::class
        override fun initValue(key: KClass<out AuthVState>): View {
            // Any subtype not listed below ends in a RuntimeException that names the state.
            return when (val state = getState()) {
                is AuthVState.EnterPhoneNumber -> {
                    // The lambda casts getState() again on each read, so the cast succeeds only
                    // while the state is still EnterPhoneNumber.
                    EnterPhoneNumberView(
                        res = resources,
                        thirdPartyViews = thirdPartyViews,
                        getState = { (getState() as AuthVState.EnterPhoneNumber).enterPhoneNumberVState },
                        callback = env.enterPhoneNumberVEnv,
                    )
                }
                is AuthVState.EnterSmsCode -> {
                    EnterSmsCodeView(
                        getState = { (getState() as AuthVState.EnterSmsCode).enterSmsCodeVState },
                        callback = env.enterSmsCodeVCallback,
                        res = resources,
                        thirdPartyViews = thirdPartyViews,
                    )
                }
                is AuthVState.CompleteProfile -> {
                    CompleteProfileView(
                        res = resources,
                        thirdPartyViews = thirdPartyViews,
                        callback = env.completeProfileVCallback,
                        getState = { (getState() as AuthVState.CompleteProfile).completeProfileVState },
                    )
                }
                else -> throw RuntimeException("state: " + getState())
            }
        }
    }
)
