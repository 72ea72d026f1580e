package weltaria.pma

import ic.android.app.thisAppOrNull
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import weltaria.pma.io.onboarding.storage.PrefsOnboardingStorage
import weltaria.pma.io.pmaapi.storage.isDemo
import weltaria.pmaserver.PmaServer

/**
 * Demo mode: a second stub serves as the demo server. A demo number signs in there and home shows the
 * demo resident's flat; while the demo flag is kept, the tabs load from it even with the main stub
 * stopped. Logging out clears the flag, and the next sign-in is served by the main stub.
 */
@RunWith(RobolectricTestRunner::class)
class DemoTest : AppTest() {

	private val demoServer = PmaServer.start(0)

	@After fun stopDemoServer() = demoServer.stop()

	@Test fun aDemoNumberIsServedByTheDemoServerUntilLogout() {
		System.setProperty("weltaria.pmaApi.demoBaseUrl", demoServer.baseUrl)
		thisAppOrNull = RuntimeEnvironment.getApplication()
		PrefsOnboardingStorage.isOnboardingPassed = true
		val activity = AppScreen.launch()
		signInOnScreen(activity, "+380001234567", demoServer)
		AppScreen.waitFor(activity, "кв. 7", "Рахунки")
		assertNull(server.getSmsCode("+380001234567"))

		server.stop()
		AppScreen.tap(activity, "Заявки")
		AppScreen.waitFor(activity, "Заявок немає") // loaded: with the main stub stopped, a failure shows "Немає з'єднання"
		server = PmaServer.start(server.port)
		AppScreen.tap(activity, "Головна")
		AppScreen.tap(activity, "м. Київ", dx = 520)
		AppScreen.waitFor(activity, "Вийти")
		AppScreen.tap(activity, "Вийти")
		AppScreen.waitFor(activity, "Ви впевнені, що хочете вийти?")
		AppScreen.tapLast(activity, "Вийти")
		AppScreen.waitFor(activity, "Номер телефону")
		assertFalse(isDemo())
		signInOnScreen(activity, "+380501112233")
		AppScreen.waitFor(activity, "кв. 12", "Рахунки")
		assertNull(demoServer.getSmsCode("+380501112233"))
	}

}
