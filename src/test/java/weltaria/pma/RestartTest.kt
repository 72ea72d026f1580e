package weltaria.pma

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A later start of the app, with what an earlier run stored: onboarding passed and a signed-in token.
 * It goes past onboarding and sign-in straight to home.
 */
@RunWith(RobolectricTestRunner::class)
class RestartTest : AppTest() {

	@Test fun aSignedInUserStartsAtHome() {
		val activity = launchSignedIn()
		val shown = AppScreen.waitFor(activity, "м. Київ", "Рахунки")
		assertFalse(shown.contains("Ваш будинок у телефоні"))
	}

}
