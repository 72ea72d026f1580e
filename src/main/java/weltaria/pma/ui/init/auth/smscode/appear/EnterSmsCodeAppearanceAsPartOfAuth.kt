/*
 * Maps the SMS-code state onto the enclosing auth view: reads unwrap AuthVState.EnterSmsCode, and
 * writes wrap it but are dropped while isEnabled is false.
 */
package weltaria.pma.ui.init.auth.smscode.appear

import weltaria.pma.ui.init.auth.v.AuthV
import weltaria.pma.ui.init.auth.v.AuthVState

internal abstract class EnterSmsCodeAppearanceAsPartOfAuth : EnterSmsCodeAppearance {

	override val state: EnterSmsCodeVState get() {
		val authState = authV.state
		// Throws ClassCastException if the auth view is in another state.
		return (authState as AuthVState.EnterSmsCode).enterSmsCodeVState
	}

	override fun setState(state: EnterSmsCodeVState) {
		if (isEnabled) {
			authV.setState(AuthVState.EnterSmsCode(state), Unit)
		}
	}

	protected abstract val authV: AuthV

	protected abstract val isEnabled: Boolean

}
