package weltaria.pma

import android.app.Activity
import ic.android.app.thisAppOrNull
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import weltaria.pma.io.auth.logout.logout
import weltaria.pma.io.auth.pmaapi.PmaAuthApi
import weltaria.pma.io.onboarding.storage.PrefsOnboardingStorage
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.profile.pmaapi.PmaProfileApi
import weltaria.pma.io.profile.storage.selectedAddressId

/**
 * Address choice: a new resident searches and picks region, district, city, street and house and
 * the address type; a resident with two addresses picks one in the header's popup, which is kept.
 */
@RunWith(RobolectricTestRunner::class)
class AddressTest : AppTest() {

	/**
	 * Signs in the number that has no profile yet, as a user does: the code screen sends a first
	 * sign-in to the profile pages. Fills the name, up to the address pages.
	 */
	private fun signInNewResident(): Activity {
		thisAppOrNull = RuntimeEnvironment.getApplication()
		PrefsOnboardingStorage.isOnboardingPassed = true
		logout()
		val activity = AppScreen.launch()
		signInOnScreen(activity, "+380671234567")
		AppScreen.waitFor(activity, "Введіть особисті дані")
		AppScreen.type(activity, "вовк", 0)
		AppScreen.type(activity, "марко", 1)
		AppScreen.type(activity, "петрович", 2)
		AppScreen.tap(activity, "Продовжити")
		AppScreen.waitFor(activity, "Введіть адресу", "Область", "Район", "Місто")
		return activity
	}

	/** Opens the picker under the label, searches, picks the item; the page then shows it. */
	private fun pick(activity: Activity, label: String, search: String, item: String, shown: String = item) {
		val button = if (AppScreen.texts(activity).contains("Підтвердити")) "Підтвердити" else "Продовжити"
		AppScreen.tap(activity, label)
		AppScreen.waitForGone(activity, button)
		AppScreen.type(activity, search)
		AppScreen.waitFor(activity, item)
		AppScreen.tap(activity, item)
		AppScreen.waitFor(activity, button, label, shown)
	}

	@Test fun aNewResidentPicksTheAddressStepByStepAndHomeShowsIt() {
		val activity = signInNewResident()
		pick(activity, "Область", "Київ", "Київська")
		pick(activity, "Район", "Ки", "Київ")
		pick(activity, "Місто", "Ки", "Київ")
		AppScreen.tap(activity, "Продовжити")
		AppScreen.waitFor(activity, "Тип житла", "Вулиця", "Будинок", "Підтвердити")
		// A private house has no flat, floor or entrance; a flat has.
		AppScreen.tap(activity, "Тип житла")
		AppScreen.waitFor(activity, "Оберіть тип житла", "Квартира")
		AppScreen.tapLast(activity, "Приватний будинок")
		AppScreen.waitForGone(activity, "Поверх")
		AppScreen.tap(activity, "Тип житла")
		AppScreen.waitFor(activity, "Оберіть тип житла", "Приватний будинок")
		AppScreen.tapLast(activity, "Квартира")
		AppScreen.waitFor(activity, "Поверх", "Під'їзд")
		AppScreen.waitForGone(activity, "Оберіть тип житла")
		// A house picked on another street is cleared with its street.
		pick(activity, "Вулиця", "Перем", "просп. Перемоги", "Перемоги")
		AppScreen.tap(activity, "Будинок")
		AppScreen.waitForGone(activity, "Підтвердити")
		AppScreen.type(activity, "5")
		// The found house is a second "5", above the typed one.
		AppScreen.waitUntil(activity) { AppScreen.texts(activity).count { it == "5" } >= 2 }
		AppScreen.tap(activity, "5")
		AppScreen.waitFor(activity, "Підтвердити", "Будинок", "5")
		pick(activity, "Вулиця", "Хрещ", "вул. Хрещатик", "Хрещатик")
		assertFalse(AppScreen.texts(activity).contains("5"))
		pick(activity, "Будинок", "2", "22")
		AppScreen.type(activity, "5", 0)
		// A flat also needs its floor and entrance before it is saved.
		AppScreen.tap(activity, "Підтвердити")
		Thread.sleep(1500)
		assertFalse(AppScreen.waitFor(activity, "Підтвердити").contains("Головна"))
		AppScreen.type(activity, "2", 1)
		AppScreen.type(activity, "1", 2)
		AppScreen.tap(activity, "Підтвердити")
		AppScreen.waitFor(activity, "м. Київ", "вул. Хрещатик, 22, кв. 5", "Рахунків не знайдено")
	}

	@Test fun theCityPageWaitsForRegionDistrictAndCityAndANewRegionClearsThem() {
		val activity = signInNewResident()
		AppScreen.tap(activity, "Продовжити")
		pick(activity, "Область", "Київ", "Київська")
		AppScreen.tap(activity, "Продовжити")
		pick(activity, "Район", "Ки", "Київ")
		pick(activity, "Місто", "Ки", "Київ")
		pick(activity, "Область", "Львів", "Львівська")
		// The district and city of the old region are gone, so the page stays.
		assertFalse(AppScreen.texts(activity).contains("Київ"))
		AppScreen.tap(activity, "Продовжити")
		Thread.sleep(500)
		assertFalse(AppScreen.waitFor(activity, "Область").contains("Тип житла"))
	}

	@Test fun thePickedAddressIsKeptAndShownInTheHeader() {
		thisAppOrNull = RuntimeEnvironment.getApplication()
		logout()
		// A second flat of the same resident, in the same house.
		val pmaApi = PmaApi(baseUrl = server.baseUrl, isCamerasEnabled = true)
		val authApi = PmaAuthApi(pmaApi)
		authApi.requestSmsCode("+380501112233")
		val first = authApi.loginBySmsCode("+380501112233", server.getSmsCode("+380501112233")).profile.addresses[0]
		PmaProfileApi(pmaApi).saveProfile("Олена", "Коваль", null, null, first.copy(apartmentName = "30"))
		// A stored choice the profile no longer has falls back to the first address.
		selectedAddressId = -1
		PrefsOnboardingStorage.isOnboardingPassed = true
		var activity = AppScreen.launch()
		AppScreen.waitFor(activity, "вул. Хрещатик, 1, кв. 12", "Квартплата")
		AppScreen.tap(activity, "вул. Хрещатик, 1, кв. 12")
		AppScreen.waitFor(activity, "Оберіть адресу", "вул. Хрещатик, 1, кв. 30")
		AppScreen.tap(activity, "вул. Хрещатик, 1, кв. 30")
		AppScreen.waitFor(activity, "вул. Хрещатик, 1, кв. 30", "Рахунків не знайдено")
		AppScreen.waitForGone(activity, "вул. Хрещатик, 1, кв. 12")
		// A later start shows the kept choice.
		activity = AppScreen.launch()
		AppScreen.waitFor(activity, "вул. Хрещатик, 1, кв. 30", "Рахунків не знайдено")
	}

}
