/*
 * Drives the app under Robolectric against the stub server and checks screens by their texts. One
 * test signs in, checks home's header, top menu and cards, then visits each bottom tab and the
 * profile button in turn, tapping "Головна" between visits to get back to home. The other test
 * stores a token the server did not issue and launches the app. It expects the sign-in screen, not
 * home.
 */
package weltaria.pma

import ic.android.app.thisAppOrNull
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import weltaria.pma.io.auth.logout.logout
import weltaria.pma.io.auth.storage.accessToken
import weltaria.pma.io.onboarding.storage.PrefsOnboardingStorage

/**
 * Home for the signed-in address with the stub's data (header, top menu, bills, votings, surveys),
 * and the screens its tabs open.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {

	@Test fun homeShowsTheAddressesDataAndEachTabOpensItsScreen() {
		val activity = launchSignedIn()
		AppScreen.waitFor(activity, "м. Київ", "вул. Хрещатик, 1, кв. 12",
			"Відео", "Доставка води", "Контакти ОСББ", "Аварійна заявка",
			"Квартплата", "- 1250.5 ₴", "Вивіз сміття",
			"Загальні збори співвласників", "Голосування триває", "Озеленення двору", "Квіти")
		AppScreen.tap(activity, "Заявки")
		AppScreen.waitFor(activity, "Мої", "Не працює ліфт у під'їзді")
		AppScreen.tap(activity, "Спільнота")
		AppScreen.waitFor(activity, "Новини", "Новина 3")
		AppScreen.tap(activity, "Головна")
		AppScreen.waitFor(activity, "Квартплата")
		AppScreen.tap(activity, "Відео")
		AppScreen.waitFor(activity, "Камери")
		AppScreen.tap(activity, "Головна")
		AppScreen.waitFor(activity, "Квартплата")
		// The profile button at the right end of the address header.
		AppScreen.tap(activity, "м. Київ", dx = 520)
		AppScreen.waitFor(activity, "Коваль Олена", "Вийти")
		AppScreen.tap(activity, "Головна")
		AppScreen.waitFor(activity, "Квартплата")
		AppScreen.tap(activity, "Контакти ОСББ")
		// The contacts tile opens a separate activity, so the wait runs on AppScreen.next() and
		// not on the home activity.
		AppScreen.waitFor(AppScreen.next(), "Аварійна служба", "Диспетчер")
	}

	@Test fun aKeptTokenTheServerRefusesOpensSignInInsteadOfHome() {
		thisAppOrNull = RuntimeEnvironment.getApplication()
		// Onboarding is marked passed, so the launch skips it. Any screen other than home then
		// comes from how the stored token is handled.
		PrefsOnboardingStorage.isOnboardingPassed = true
		logout()
		accessToken = "not-issued"
		val activity = AppScreen.launch()
		AppScreen.waitFor(activity, "Номер телефону", "Продовжити")
		// Sign-in's texts alone don't rule out home; the missing home tab label shows home was not
		// opened.
		assertFalse(AppScreen.texts(activity).contains("Головна"))
	}

}
