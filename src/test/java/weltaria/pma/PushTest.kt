package weltaria.pma

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.net.Uri
import androidx.test.platform.app.InstrumentationRegistry
import ic.android.app.thisAppOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.votings.pmaapi.PmaVotingsApi
import weltaria.pma.model.votings.NowSigning
import weltaria.pma.ui.pma.PmaGuiApp

/**
 * Push messages as the messaging service hands them to the app. A token that comes before sign-in is
 * kept and goes with the sign-in, a later one is sent at once; messages without a readable pmaMessage
 * show nothing; a message shows a notification that, tapped, opens the voting its redirect names; the
 * profile's notifications list shows the saved ones, and opening one follows its redirect, if any.
 * (The app starts once a test class, so the jobs run as one user's session.)
 */
@RunWith(RobolectricTestRunner::class)
class PushTest : AppTest() {

	private val newToken = "com.google.firebase.messaging.NEW_TOKEN"
	private val message = "com.google.firebase.MESSAGING_EVENT"

	@Test fun tokensReachTheServerAndNotificationsOpenTheScreensTheyName() {
		thisAppOrNull = RuntimeEnvironment.getApplication()
		AppScreen.deliver(newToken, "token" to "token-1")
		assertNull(server.getPushKey("+380501112233"))
		val activity = launchSignedIn()
		assertEquals("token-1", server.getPushKey("+380501112233"))
		AppScreen.waitFor(activity, "м. Київ", "Рахунки")
		AppScreen.deliver(newToken, "token" to "token-2")
		val end = System.currentTimeMillis() + 10_000
		while (server.getPushKey("+380501112233") != "token-2" && System.currentTimeMillis() < end) Thread.sleep(50)
		assertEquals("token-2", server.getPushKey("+380501112233"))

		val posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
		AppScreen.deliver(message, "title" to "Без pmaMessage")
		AppScreen.deliver(message, "pmaMessage" to "{не json")
		assertEquals(0, posted.allNotifications.size)
		val votings = PmaVotingsApi(PmaApi(baseUrl = server.baseUrl, isCamerasEnabled = true)).getVotings()
		val votingId = (0L until votings.length).map { votings[it] }.first { it.title == "Загальні збори співвласників" }.id
		AppScreen.deliver(message, "pmaMessage" to """{"title":"Збори","body":"Голосування почалося","redirect":{"screen":"Voting","itemId":$votingId}}""")
		val notification = posted.allNotifications.single()
		assertEquals("Збори", notification.extras.getString(Notification.EXTRA_TITLE))
		assertEquals("Голосування почалося", notification.extras.getString(Notification.EXTRA_TEXT))
		notification.contentIntent.send()
		val opened = AppScreen.next()
		AppScreen.waitFor(opened, "Загальні збори співвласників", "Порядок денний", "Голосування триває!")

		// An unknown screen leaves a notification without a redirect: opening it only marks it read.
		AppScreen.deliver(message, "pmaMessage" to """{"title":"Новина","body":"Текст новини","redirect":{"screen":"Marketplace"}}""")
		AppScreen.deliver(message, "pmaMessage" to """{"title":"Нове оголошення","body":"Відключення води","redirect":{"screen":"Announcements"}}""")
		assertEquals(3, posted.allNotifications.size)
		opened.onBackPressed()
		AppScreen.waitFor(opened, "Головна")
		AppScreen.tap(opened, "Головна")
		AppScreen.waitFor(opened, "м. Київ")
		// The profile button, an icon, stands at the right of the address header.
		AppScreen.tap(opened, "м. Київ", dx = 520)
		AppScreen.waitFor(opened, "Сповіщення")
		AppScreen.tap(opened, "Сповіщення")
		val shown = AppScreen.waitFor(opened, "Нове оголошення", "Відключення води", "Новина", "Текст новини", "Збори")
		assertFalse(shown.contains("Без pmaMessage"))
		AppScreen.tap(opened, "Новина")
		AppScreen.waitFor(opened, "Нове оголошення", "Новина")
		AppScreen.tap(opened, "Нове оголошення")
		AppScreen.waitFor(opened, "Оголошення 1", "Текст оголошення 1.")

		// A signing page opened from the voting leads back by a URL to the app: that reaches the voting.
		PmaGuiApp.nowSigning = NowSigning.Voting(votingId)
		val instrumentation = InstrumentationRegistry.getInstrumentation()
		instrumentation.callActivityOnPause(opened)
		instrumentation.callActivityOnStop(opened)
		val app = RuntimeEnvironment.getApplication()
		val link = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.setData(Uri.parse("${server.baseUrl}/signed"))
		@Suppress("UNCHECKED_CAST")
		Robolectric.buildActivity(Class.forName(link.component!!.className) as Class<Activity>, link).setup()
		instrumentation.callActivityOnRestart(opened)
		instrumentation.callActivityOnStart(opened)
		instrumentation.callActivityOnResume(opened)
		AppScreen.waitFor(opened, "Загальні збори співвласників", "Голосування триває!")
	}

}
