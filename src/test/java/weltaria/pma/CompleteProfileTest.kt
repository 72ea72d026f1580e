package weltaria.pma

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The first sign-in of a number the server holds no profile for: the three pages of the profile
 * form are filled as a user does, picking the place from the server's lists, and saved; home then
 * shows the new address. An apartment can't be confirmed before its entrance is given.
 */
@RunWith(RobolectricTestRunner::class)
class CompleteProfileTest : AppTest() {

	@Test fun aNewUserFillsTheProfileAndReachesHome() {
		val activity = launchSignedIn("+380671234567")
		AppScreen.waitFor(activity, "Прізвище *")
		AppScreen.type(activity, "Шевченко", 0)
		AppScreen.type(activity, "Тарас", 1)
		AppScreen.type(activity, "Григорович", 2)
		AppScreen.tap(activity, "Продовжити")
		for ((field, choice) in listOf("Область" to "Київська", "Район" to "Київ", "Місто" to "Київ")) {
			AppScreen.tap(activity, AppScreen.waitFor(activity, field).first { it == field })
			AppScreen.waitFor(activity, choice)
			AppScreen.tap(activity, choice)
		}
		AppScreen.tap(activity, AppScreen.waitFor(activity, "Продовжити").first { it == "Продовжити" })
		for ((field, choice) in listOf("Вулиця" to "вул. Хрещатик", "Будинок" to "22")) {
			AppScreen.tap(activity, AppScreen.waitFor(activity, field).first { it == field })
			AppScreen.waitFor(activity, choice)
			AppScreen.tap(activity, choice)
		}
		AppScreen.waitFor(activity, "Хрещатик", "22")
		AppScreen.type(activity, "7", 0)
		AppScreen.type(activity, "2", 1)
		AppScreen.tap(activity, "Підтвердити")
		Thread.sleep(1500)
		AppScreen.waitFor(activity, "Під'їзд", "Підтвердити", timeoutMs = 0)
		AppScreen.type(activity, "1", 2)
		AppScreen.tap(activity, "Підтвердити")
		AppScreen.waitFor(activity, "вул. Хрещатик, 22, кв. 7", "Рахунки")
	}

}
