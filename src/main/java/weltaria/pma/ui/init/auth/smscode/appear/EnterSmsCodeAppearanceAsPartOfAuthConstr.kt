/*
 * Builds an EnterSmsCodeAppearanceAsPartOfAuth from lambdas, calling them on every access so the
 * current auth view and enabled flag are used.
 */
package weltaria.pma.ui.init.auth.smscode.appear

import weltaria.pma.ui.init.auth.v.AuthV

internal inline fun EnterSmsCodeAppearanceAsPartOfAuth(
	crossinline getAuthV: () -> AuthV,
	crossinline toEnable: () -> Boolean,
): EnterSmsCodeAppearanceAsPartOfAuth = object : EnterSmsCodeAppearanceAsPartOfAuth() {

	override val authV get() = getAuthV()

	override val isEnabled get() = toEnable()

	override fun showConnectionErrorToast() {
		getAuthV().showConnectionErrorToast()
	}

	override fun showServerErrorToast() {
		// Server errors show the auth view's unknown-error toast.
		getAuthV().showUnknownErrorToast()
	}

}
