/*
 * Exercises the residents of the owner's flat and the address contacts against the stub server.
 * Each test signs in through launchSignedIn with a phone number. The phone number decides whether
 * the user is the owner or a family member. The tests act on the screens through AppScreen, then
 * read the server's residents through PmaApi directly, to confirm what a delete or an add really
 * changed. Opening the residents list takes a fixed order: wait for home, tap the header's profile
 * button, then tap the residents item.
 */
package weltaria.pma

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.profile.getProfile
import weltaria.pma.io.pmaapi.ext.residents.getResidents

/**
 * The residents of the owner's flat, reached from the profile: listed, one deleted through its menu once
 * confirmed, a tenant added (an empty surname refused); and the contacts window of the address, from home.
 */
@RunWith(RobolectricTestRunner::class)
class ResidentsTest : AppTest() {

	/**
	 * Reads the server's state, not the screen's. It takes the first address of the profile and
	 * maps the indexed list to names in the server's order. Length is a Long, hence the 0L range.
	 */
	private fun residentNames(): kotlin.collections.List<String> {
		val api = PmaApi(baseUrl = server.baseUrl, isCamerasEnabled = true)
		val residents = api.getResidents(api.getProfile().addresses[0].id)
		return (0L until residents.length).map { residents[it].name }
	}

	/**
	 * Defaults to the owner's number; the family member's test passes its own. It returns the
	 * activity once both stub residents are listed.
	 */
	private fun openResidents(phone: String = "+380501112233") = launchSignedIn(phone).also { activity ->
		AppScreen.waitFor(activity, "м. Київ", "Рахунки")
		AppScreen.tap(activity, "м. Київ", dx = 520) // the profile button, right of the address
		AppScreen.tap(activity, "Мешканці")
		AppScreen.waitFor(activity, "Олена Коваль", "Іван Коваль")
	}

	@Test fun theOwnerDeletesAResidentThroughItsMenuAndAddsATenant() {
		val activity = openResidents()
		AppScreen.waitFor(activity, "Власник", "Член родини", "Додати мешканця")
		AppScreen.tap(activity, "Іван Коваль")
		AppScreen.tap(activity, "Видалити мешканця")
		AppScreen.waitFor(activity, "Ви впевнені, що хочете видалити мешканця?")
		// While the confirm popup is open, the server still holds both residents, so the menu item
		// alone deletes nothing.
		assertEquals(listOf("Олена Коваль", "Іван Коваль"), residentNames())
		// tapLast taps the last view with this text, the popup's confirm button, not the menu item
		// tapped above.
		AppScreen.tapLast(activity, "Видалити мешканця")
		// Gives the delete time to reach the server before its list is read below.
		Thread.sleep(500)
		assertFalse(AppScreen.waitFor(activity, "Олена Коваль").contains("Іван Коваль"))
		assertEquals(listOf("Олена Коваль"), residentNames())

		AppScreen.tap(activity, "Додати мешканця")
		AppScreen.tap(activity, "Орендар")
		AppScreen.tap(activity, "Продовжити")
		// "Продовжити" opens the add form as a new activity, taken with next().
		val create = AppScreen.next()
		AppScreen.waitFor(create, "Додавання мешканця", "Орендар")
		// The index picks the input field: 0 takes the first name and 2 takes the phone. Field 1,
		// the surname, stays empty for now.
		AppScreen.type(create, "Марко", 0)
		AppScreen.type(create, "0671112299", 2)
		AppScreen.tap(create, "Додати")
		Thread.sleep(500)
		// With the surname empty, "Додати" does not close the form.
		assertFalse(create.isFinishing)
		AppScreen.type(create, "Бойко", 1)
		AppScreen.tap(create, "Додати")
		// Waits up to 20 seconds for the completed form to finish, checking that it still shows
		// the entered name.
		val end = System.currentTimeMillis() + 20_000
		while (!create.isFinishing && System.currentTimeMillis() < end) AppScreen.waitFor(create, "Марко")
		// Hands the finished form's result back to the residents activity, which then lists the
		// new tenant with its role.
		AppScreen.returnResult(create, activity)
		AppScreen.waitFor(activity, "Марко Бойко", "Орендар")
		assertEquals(listOf("Олена Коваль", "Марко Бойко"), residentNames())
	}

	@Test fun theContactsWindowShowsTheAddressContactsAndDialsAPhone() {
		val activity = launchSignedIn()
		AppScreen.waitFor(activity, "Контакти ОСББ")
		AppScreen.tap(activity, "Контакти ОСББ")
		val contacts = AppScreen.next()
		AppScreen.waitFor(contacts, "Адреса: вул. Хрещатик, 1, кв. 12", "Аварійна служба", "Диспетчер", "Управитель", "Пошта", "Офіс")
		AppScreen.tap(contacts, "Диспетчер")
		// The phone tap starts a dial intent, read from the shadow application. schemeSpecificPart
		// is the number without the URI scheme.
		val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
		assertEquals(Intent.ACTION_DIAL, dial.action)
		assertEquals("+380441234567", dial.data!!.schemeSpecificPart)
	}

	/** A family member sees the flat's residents but can neither add one nor open a resident's menu. */
	@Test fun onlyTheOwnerAddsAndDeletesResidents() {
		// This number signs in as a family member of the same flat.
		val activity = openResidents(phone = "+380501112244")
		AppScreen.tap(activity, "Олена Коваль")
		val shown = AppScreen.waitFor(activity, "Іван Коваль")
		assertFalse(shown.contains("Додати мешканця"))
		assertFalse(shown.contains("Видалити мешканця"))
		// Only checks that both names are on the server, not their order or the list's size.
		assertTrue(residentNames().containsAll(listOf("Олена Коваль", "Іван Коваль")))
	}

}
