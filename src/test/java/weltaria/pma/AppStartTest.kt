package weltaria.pma

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import weltaria.pma.io.onboarding.storage.PrefsOnboardingStorage
import java.io.File

/**
 * The app's start as README's start command runs it: the launcher against the stub PMA server, the
 * onboarding pages, then the sign-in screen, drawn to target/screen.png with its view tree printed.
 * Passing the onboarding is kept, so the next start skips it.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {

	@Test fun theLauncherOpensTheOnboardingThenSignIn() {
		val activity = AppScreen.launch()
		AppScreen.waitFor(activity, "Ваш будинок у телефоні")
		AppScreen.tap(activity, "Далі")
		AppScreen.waitFor(activity, "Заявки та чат")
		AppScreen.tap(activity, "Далі")
		AppScreen.waitFor(activity, "Голосування та опитування")
		AppScreen.tap(activity, "Увійти")
		AppScreen.waitFor(activity, "Номер телефону", "Продовжити")
		assertTrue(PrefsOnboardingStorage.isOnboardingPassed)
		AppScreen.show(activity, File("target/screen.png"))
	}

}
