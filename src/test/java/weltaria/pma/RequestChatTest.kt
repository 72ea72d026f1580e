package weltaria.pma

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.requests.pmaapi.PmaRequestsApi

/**
 * A finished request's chat and rating as a user works them: the rating window opens with the request,
 * the chat loads every portion and shows a sent message in a rounded bubble; a rating reaches the
 * server, and a low one waits for a comment. The app keeps a rating in memory for the rest of the run,
 * so the chat, which meets the rating window of the unrated request, goes first.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class RequestChatTest : AppTest() {

	@Test fun aChatLoadsAllItsPortionsAndShowsASentMessage() {
		val activity = openRequests()
		val id = server.getRequest("Не працює ліфт у під'їзді")!!["id"] as Long
		val requestsApi = PmaRequestsApi(PmaApi(baseUrl = server.baseUrl, isCamerasEnabled = true))
		for (k in 1..24) requestsApi.sendChatMessage(id, "Питання $k")
		AppScreen.tap(activity, "Не працює ліфт у під'їзді")
		AppScreen.waitFor(activity, "Заявку виконано", "Скасувати")
		AppScreen.tap(activity, "Скасувати")
		AppScreen.waitFor(activity, "Історія заявки", "Андрій Бондар")
		AppScreen.swipe(activity, "Історія заявки", dx = 0, dy = -600)
		AppScreen.tap(activity, "Відкрити чат")
		AppScreen.waitFor(activity, "Чат заявки № $id", "Майстер прийде завтра", "Питання 1", "Питання 24")
		AppScreen.type(activity, "Дякую, все працює")
		AppScreen.tapImage(activity, 1)
		val shown = AppScreen.waitFor(activity, "Дякую, все працює")
		assertEquals(1, shown.count { it == "Дякую, все працює" })
		// The sent message's bubble has rounded corners.
		var bubble: View = AppScreen.views(activity).last { it is TextView && it.text.toString() == "Дякую, все працює" }
		while ((bubble.background as? GradientDrawable)?.cornerRadii == null) bubble = bubble.parent as View
		assertTrue((bubble.background as GradientDrawable).cornerRadii!![0] > 0)
		assertEquals("Дякую, все працює", (server.getRequest("Не працює ліфт у під'їзді")!!["chat"] as List<*>).last())
	}

	@Test fun aMessageThatCannotBeSentIsTakenBack() {
		val activity = openRequests()
		AppScreen.tap(activity, "Не працює ліфт у під'їзді")
		AppScreen.waitFor(activity, "Скасувати")
		AppScreen.tap(activity, "Скасувати")
		AppScreen.waitFor(activity, "Відкрити чат")
		AppScreen.swipe(activity, "Історія заявки", dx = 0, dy = -600)
		AppScreen.tap(activity, "Відкрити чат")
		AppScreen.waitFor(activity, "Майстер прийде завтра")
		server.stop()
		AppScreen.type(activity, "Коли прийде майстер?")
		AppScreen.tapImage(activity, 1)
		val shown = AppScreen.waitFor(activity, "Немає з'єднання", "Майстер прийде завтра")
		assertFalse(shown.contains("Коли прийде майстер?"))
	}

	@Test fun aRatingReachesTheServerAndALowOneWaitsForAComment() {
		val activity = openRequests()
		AppScreen.tap(activity, "Оцініть цю заявку")
		AppScreen.waitFor(activity, "Заявку виконано", "Надіслати")
		// The stars follow the list's status icon, plus button and the three tabs.
		AppScreen.tapImage(activity, 6)
		AppScreen.tap(activity, "Надіслати")
		Thread.sleep(300)
		AppScreen.waitFor(activity, "Залишити коментар")
		assertEquals(0, server.getRequest("Не працює ліфт у під'їзді")!!["rating"])
		AppScreen.tap(activity, "Залишити коментар")
		AppScreen.type(activity, "Довго чекали")
		AppScreen.tap(activity, "Надіслати")
		Thread.sleep(500)
		val shown = AppScreen.waitFor(activity, "Не працює ліфт у під'їзді")
		assertFalse(shown.contains("Оцініть цю заявку"))
		val request = server.getRequest("Не працює ліфт у під'їзді")!!
		assertEquals(2, request["rating"])
		assertEquals("Довго чекали", request["comment"])
	}

}
