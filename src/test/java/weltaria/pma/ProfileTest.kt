package weltaria.pma

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import weltaria.pma.io.auth.storage.accessToken

/**
 * The profile tab with the stub's profile, its items, log out through the confirm popup, and the
 * terms and privacy texts of the sign-in screen.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTest() {

	private val terms = "Я погоджуюся з умовами застосунку і політикою конфіденційності застосунку."

	/** Taps the profile button at the right end of home's address header. */
	private fun openProfile(activity: android.app.Activity) {
		AppScreen.waitFor(activity, "м. Київ", "Квартплата")
		AppScreen.tap(activity, "м. Київ", dx = 520)
		AppScreen.waitFor(activity, "Коваль Олена", "Вийти")
	}

	@Test fun theProfileShowsTheStubsDataAndItsItemsOpenWhatTheyName() {
		val activity = launchSignedIn()
		openProfile(activity)
		// Two residents of the flat, and the house's documents.
		AppScreen.waitFor(activity, "вул. Хрещатик, 1, кв. 12", "Мешканці", "2", "Документи")
		AppScreen.tap(activity, "Обрати адресу")
		AppScreen.waitFor(activity, "Оберіть адресу")
		activity.onBackPressed()
		AppScreen.waitForGone(activity, "Оберіть адресу")
		AppScreen.tap(activity, "Сповіщення")
		AppScreen.waitFor(activity, "Сповіщень немає")
		activity.onBackPressed()
		AppScreen.waitFor(activity, "Коваль Олена", "Мешканці")
		AppScreen.tap(activity, "Мешканці")
		AppScreen.waitFor(activity, "Олена Коваль", "Іван Коваль", "Додати мешканця")
		activity.onBackPressed()
		AppScreen.waitFor(activity, "Коваль Олена", "Документи")
		AppScreen.tap(activity, "Документи")
		AppScreen.waitFor(AppScreen.next(), "Статут ОСББ")
	}

	@Test fun logOutAsksFirstCancelKeepsTheUserSignedInAndConfirmDropsTheToken() {
		val activity = launchSignedIn()
		openProfile(activity)
		AppScreen.tap(activity, "Вийти")
		AppScreen.waitFor(activity, "Ви впевнені, що хочете вийти?")
		AppScreen.tap(activity, "Скасувати")
		AppScreen.waitForGone(activity, "Ви впевнені, що хочете вийти?")
		AppScreen.waitFor(activity, "Коваль Олена")
		assertNotNull(accessToken)
		AppScreen.tap(activity, "Вийти")
		AppScreen.waitFor(activity, "Ви впевнені, що хочете вийти?")
		AppScreen.tapLast(activity, "Вийти")
		AppScreen.waitFor(activity, "Номер телефону", terms)
		AppScreen.waitForGone(activity, "Ви впевнені, що хочете вийти?")
		assertNull(accessToken)
	}

	@Test fun termsAndPrivacyLoadThroughTheTextsApiOnceAndAFailedLoadGoesBack() {
		val activity = launchSignedIn()
		openProfile(activity)
		AppScreen.tap(activity, "Вийти")
		AppScreen.tapLast(activity, "Вийти")
		settle(activity, "Ви впевнені, що хочете вийти?")
		// With the server gone, the page says so and goes back to sign-in.
		server.stop()
		// The sentence runs past the screen's edge on one line; "політикою" shows.
		AppScreen.tapChar(activity, terms, terms.indexOf("політикою") + 4)
		AppScreen.waitFor(activity, "Немає з'єднання", terms)
		server = weltaria.pmaserver.PmaServer.start(server.port)
		settle(activity, "Немає з'єднання")
		AppScreen.tapChar(activity, terms, "Я погоджуюся з у".length)
		AppScreen.waitFor(activity, "Умови використання")
		waitForPage(activity, "Користуючись застосунком, ви погоджуєтесь з умовами.")
		activity.onBackPressed()
		settle(activity, "Умови використання")
		AppScreen.tapChar(activity, terms, terms.indexOf("політикою") + 4)
		AppScreen.waitFor(activity, "Політика конфіденційності")
		waitForPage(activity, "Ми зберігаємо лише дані, потрібні для обслуговування будинку.")
		activity.onBackPressed()
		settle(activity, "Політика конфіденційності")
		// Loaded once, the terms show again without the server.
		server.stop()
		AppScreen.tapChar(activity, terms, "Я погоджуюся з у".length)
		waitForPage(activity, "Користуючись застосунком, ви погоджуєтесь з умовами.")
	}

	/** Waits until the text is gone and the sign-in screen has come in. */
	private fun settle(activity: android.app.Activity, gone: String) {
		AppScreen.waitForGone(activity, gone)
		repeat(10) { AppScreen.waitFor(activity) }
	}

	private fun waitForPage(activity: android.app.Activity, text: String) {
		val end = System.currentTimeMillis() + 20_000
		while (AppScreen.webPage(activity)?.contains(text) != true) {
			assertTrue("Page not shown: $text", System.currentTimeMillis() < end)
			AppScreen.waitFor(activity)
		}
	}

}
