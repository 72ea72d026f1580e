package weltaria.pma

import ic.android.app.thisAppOrNull
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import weltaria.pma.io.auth.pmaapi.PmaAuthApi
import weltaria.pma.io.onboarding.storage.PrefsOnboardingStorage
import weltaria.pma.io.pmaapi.PmaApi

/**
 * A later start of the app, with what an earlier run stored: onboarding passed and a signed-in token.
 * It goes past onboarding and sign-in straight to home.
 */
@RunWith(RobolectricTestRunner::class)
class RestartTest : AppTest() {

	@Test fun aSignedInUserStartsAtHome() {
		thisAppOrNull = RuntimeEnvironment.getApplication()
		PrefsOnboardingStorage.isOnboardingPassed = true
		val authApi = PmaAuthApi(PmaApi(baseUrl = server.baseUrl, isCamerasEnabled = true))
		authApi.requestSmsCode("+380501112233")
		authApi.loginBySmsCode("+380501112233", server.getSmsCode("+380501112233"))
		val activity = AppScreen.launch()
		val shown = AppScreen.waitFor(activity, "м. Київ", "Рахунки")
		assertFalse(shown.contains("Ваш будинок у телефоні"))
	}

}
