package weltaria.pma

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.votings.pmaapi.PmaVotingsApi

/**
 * The window across activity re-creation, and the screens the analytics stand-in is told of. The
 * window keeps an open voting: re-created, it shows the voting again and back leads to the votings
 * list; any other screen starts over from the splash. Each screen is tracked once, again after
 * another one. (The app starts once a test class, so the jobs run as one user's session.)
 */
@RunWith(RobolectricTestRunner::class)
class StateRestoreTest : AppTest() {

	@Test fun anOpenVotingSurvivesReCreationOtherScreensStartOverAndEachScreenIsTracked() {
		val activity = launchSignedIn()
		AppScreen.waitFor(activity, "м. Київ", "Рахунки")
		AppScreen.tap(activity, "Заявки")
		AppScreen.waitFor(activity, "Не працює ліфт у під'їзді")
		AppScreen.tap(activity, "Заявки")
		val home = AppScreen.recreate(activity)
		assertFalse(AppScreen.waitFor(home, "м. Київ", "Рахунки").contains("Не працює ліфт у під'їзді"))
		assertEquals(listOf("Splash", "Home", "Requests", "Splash", "Home"), trackedScreens())

		val votings = PmaVotingsApi(PmaApi(baseUrl = server.baseUrl, isCamerasEnabled = true)).getVotings()
		val votingId = (0L until votings.length).map { votings[it] }.first { it.title == "Загальні збори співвласників" }.id
		AppScreen.deliver("com.google.firebase.MESSAGING_EVENT", "pmaMessage" to """{"title":"Збори","body":"Почалися","redirect":{"screen":"Voting","itemId":$votingId}}""")
		val manager = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager::class.java)
		shadowOf(manager).allNotifications.single().contentIntent.send()
		val voting = AppScreen.next()
		AppScreen.waitFor(voting, "Загальні збори співвласників", "Голосування триває!")
		val again = AppScreen.recreate(voting)
		AppScreen.waitFor(again, "Загальні збори співвласників", "Голосування триває!")
		again.onBackPressed()
		AppScreen.waitFor(again, "Новини", "Голосування", "Вибір управителя")
		// The re-created window opens on the voting itself, not through the splash.
		assertEquals(listOf("Splash", "Voting", "Voting", "Votings"), trackedScreens().drop(5))
	}

	private fun trackedScreens() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
		.filter { it.startsWith("screen_view") }.map { it.substringAfter("screen_name=").substringBefore(' ') }

}
