package weltaria.pma

import ic.android.app.thisAppOrNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import weltaria.pma.io.onboarding.storage.PrefsOnboardingStorage
import weltaria.pma.io.pmaapi.storage.isDemo
import weltaria.pma.io.pmaapi.storage.setDemo

/**
 * Demo mode. A demo number's requests go to the demo server, which is not had here: signing in with
 * it meets a lost connection, shown as such, and nothing reaches the stub; a stub number then signs
 * in. While the demo flag a demo sign-in stores is kept, every request goes there too; logging out
 * clears it, and the next sign-in is served by the stub.
 */
@RunWith(RobolectricTestRunner::class)
class DemoTest : AppTest() {

	@Test fun demoRequestsFailAsALostConnectionAndLoggingOutReturnsToTheStub() {
		thisAppOrNull = RuntimeEnvironment.getApplication()
		PrefsOnboardingStorage.isOnboardingPassed = true
		val activity = AppScreen.launch()
		AppScreen.waitFor(activity, "Номер телефону")
		AppScreen.type(activity, "+380001234567")
		AppScreen.tap(activity, "Я погоджуюся з умовами застосунку і політикою конфіденційності застосунку.", dx = -40)
		AppScreen.tap(activity, "Продовжити")
		AppScreen.waitFor(activity, "Немає з'єднання", "Номер телефону")
		assertNull(server.getSmsCode("+380001234567"))
		signIn(activity)

		// What a demo sign-in stores: from now on the requests go to the demo server.
		setDemo(true)
		AppScreen.tap(activity, "Заявки")
		AppScreen.waitFor(activity, "Немає з'єднання")
		AppScreen.tap(activity, "Головна")
		AppScreen.tap(activity, "м. Київ", dx = 520)
		AppScreen.waitFor(activity, "Вийти")
		AppScreen.tap(activity, "Вийти")
		AppScreen.waitFor(activity, "Ви впевнені, що хочете вийти?")
		AppScreen.tapLast(activity, "Вийти")
		AppScreen.waitFor(activity, "Номер телефону")
		assertFalse(isDemo())
		AppScreen.tap(activity, "Я погоджуюся з умовами застосунку і політикою конфіденційності застосунку.", dx = -40)
		signIn(activity)
	}

	private fun signIn(activity: android.app.Activity) {
		AppScreen.type(activity, "+380501112233")
		AppScreen.tap(activity, "Продовжити")
		AppScreen.waitFor(activity, "Введіть код з SMS")
		AppScreen.type(activity, server.getSmsCode("+380501112233"))
		AppScreen.waitFor(activity, "м. Київ", "Рахунки")
	}

}
