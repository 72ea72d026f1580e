/*
 * Two factories build an EnterSmsCodePresentationEnv whose members call supplied lambdas or an
 * AuthCEnv on every access, so values are read when used and not captured when the object is
 * built.
 */
package weltaria.pma.ui.init.auth.smscode.c

import weltaria.pma.io.auth.AuthApi
import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.init.auth.c.AuthCEnv
import weltaria.pma.ui.res.PmaResources

/**
 * Each dependency comes from its own lambda; phone number, resources and API are fetched anew on
 * every read.
 */
internal inline fun EnterSmsCodePresentationEnv(
	crossinline getPhoneNumber: () -> String,
	crossinline getPmaResources: () -> PmaResources,
	crossinline getAuthApi: () -> AuthApi,
	crossinline goToCompleteProfile: (Profile) -> Unit,
	crossinline goToMainScreen: () -> Unit,
	crossinline goBack: () -> Unit
): EnterSmsCodePresentationEnv = object : EnterSmsCodePresentationEnv {

	override val phoneNumber: String get() =
		getPhoneNumber()

	override val resources: PmaResources get() =
		getPmaResources()

	override val authApi: AuthApi get() =
		getAuthApi()

	override fun goToCompleteProfile(profile: Profile) =
		goToCompleteProfile.invoke(profile)

	override fun goToMainScreen() =
		goToMainScreen.invoke()

	override fun goBack() =
		goBack.invoke()

}

/**
 * Resources, API and main-screen navigation come from authCEnv; only the phone number, profile
 * completion and going back are given separately.
 */
internal inline fun EnterSmsCodePresentationEnv(
	crossinline getPhoneNumber: () -> String,
	authCEnv: AuthCEnv,
	crossinline goToCompleteProfile: (Profile) -> Unit,
	crossinline goBack: () -> Unit
): EnterSmsCodePresentationEnv = object : EnterSmsCodePresentationEnv {

	override val phoneNumber: String get() =
		getPhoneNumber()

	override val resources: PmaResources get() =
		authCEnv.pmaResources

	override val authApi: AuthApi get() =
		authCEnv.authApi

	override fun goToCompleteProfile(profile: Profile) =
		goToCompleteProfile.invoke(profile)

	override fun goToMainScreen() =
		authCEnv.goToMainScreen()

	override fun goBack() =
		goBack.invoke()

}
