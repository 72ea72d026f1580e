package weltaria.pma

import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Maintenance as the realtime-database stand-in holds it: an enabled config shows its title, body
 * and a hotline button that dials its number; without a number there is no button; a config that
 * can't be read lets the app start as usual.
 */
@RunWith(RobolectricTestRunner::class)
class MaintenanceTest : AppTest() {

	@After fun clearDatabase() { System.clearProperty("firebase.database") }

	private fun maintenance(config: String) = System.setProperty("firebase.database", """{"config":{"maintenance":$config}}""")

	@Test fun anEnabledConfigShowsTheMaintenanceScreen() {
		maintenance("""{"isEnabled":true,"title":"Технічні роботи","body":"Повернемося о 18:00","hotlinePhoneNumber":"+380441234567"}""")
		val activity = launchSignedIn()
		AppScreen.waitFor(activity, "ТЕХНІЧНІ РОБОТИ", "Повернемося о 18:00", "Гаряча\nлінія")
		// The hotline button is an icon above its label.
		AppScreen.tapLast(activity, "Гаряча\nлінія", 0f, -100f)
		val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
		assertEquals(Intent.ACTION_DIAL, dial.action)
		assertEquals("+380441234567", dial.data!!.schemeSpecificPart)

		maintenance("""{"isEnabled":true,"title":"Оновлення","body":"Скоро повернемося"}""")
		val later = AppScreen.launch()
		assertFalse(AppScreen.waitFor(later, "ОНОВЛЕННЯ", "Скоро повернемося").contains("Гаряча\nлінія"))

		System.setProperty("firebase.database", "{зламано")
		AppScreen.waitFor(AppScreen.launch(), "м. Київ", "Рахунки")
	}

}
