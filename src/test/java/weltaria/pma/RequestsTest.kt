package weltaria.pma

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Service requests as a user works them against the stub server: the lists of one's own and of the
 * house's requests, subscribing on a request and unsubscribing on the list, a request's workers and
 * history; a request created with a photo from the picker; the emergency request window.
 */
@RunWith(RobolectricTestRunner::class)
class RequestsTest : AppTest() {

	/** The plus button at the right end of the title, an icon without a text. */
	private fun tapPlus(activity: Activity) = AppScreen.tap(activity, "Заявки", dx = 630)

	@Test fun aHouseRequestIsSubscribedOnItsPageAndUnsubscribedOnTheList() {
		val activity = openRequests()
		AppScreen.tap(activity, "Для будинку")
		AppScreen.waitFor(activity, "Протікає дах над 9 поверхом", "0 ПІДПИСНИКІВ", "ПІДПИСАТИСЯ")
		AppScreen.tap(activity, "Протікає дах над 9 поверхом")
		AppScreen.waitFor(activity, "Заявка № ", "Марія Шевчук", "Менеджер", "Історія заявки", "Нова", "На розгляді")
		AppScreen.swipe(activity, "Історія заявки", dx = 0, dy = -600)
		AppScreen.tap(activity, "ПІДПИСАТИСЯ")
		AppScreen.waitFor(activity, "ВИ ТА ЩЕ 0 ПІДПИСНИКІВ", "ВІДПИСАТИСЯ")
		Thread.sleep(500)
		assertEquals(1, server.getRequest("Протікає дах над 9 поверхом")!!["subscribers"])
		activity.onBackPressed()
		AppScreen.waitFor(activity, "Протікає дах над 9 поверхом", "ВИ ТА ЩЕ 0 ПІДПИСНИКІВ", "ВІДПИСАТИСЯ")
		AppScreen.tap(activity, "ВІДПИСАТИСЯ")
		AppScreen.waitFor(activity, "0 ПІДПИСНИКІВ", "ПІДПИСАТИСЯ")
		Thread.sleep(500)
		assertEquals(0, server.getRequest("Протікає дах над 9 поверхом")!!["subscribers"])
	}

	@Test fun aRequestIsCreatedWithAPickedPhotoAndAnEmptyTextIsNotSent() {
		val activity = openRequests()
		tapPlus(activity)
		AppScreen.waitFor(activity, "Створення заявки", "Текст заявки")
		// Empty, the button is inactive: a tap sends nothing.
		AppScreen.tap(activity, "Створити заявку")
		AppScreen.waitFor(activity, "Створення заявки")
		AppScreen.type(activity, "Не світить лампа на 3 поверсі")
		AppScreen.tap(activity, "Завантажити\nзображення")
		val picker = shadowOf(activity).nextStartedActivityForResult
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
		val photo = File.createTempFile("photo", ".png")
		photo.outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
		// The switch at the row's right end
		AppScreen.tap(activity, "Це важливо для всіх", dx = 560)
		AppScreen.tap(activity, "Створити заявку")
		AppScreen.waitFor(activity, "Заявку надіслано", "Не світить лампа на 3 поверсі", "Не працює ліфт у під'їзді")
		val request = server.getRequest("Не світить лампа на 3 поверсі")!!
		assertEquals(1, request["photos"])
		assertEquals(true, request["shared"])
	}

	@Test fun withoutTheServerANewRequestStaysWithItsTextAndAToastSaysSo() {
		val activity = openRequests()
		tapPlus(activity)
		AppScreen.type(activity, "Не працює домофон")
		server.stop()
		AppScreen.tap(activity, "Створити заявку")
		AppScreen.waitFor(activity, "Немає з'єднання", "Створення заявки", "Не працює домофон", "Створити заявку")
	}

	@Test fun theEmergencyRequestWindowOpensFromHomeAndCloses() {
		val activity = launchSignedIn()
		AppScreen.waitFor(activity, "м. Київ", "Рахунки")
		AppScreen.swipe(activity, "Контакти ОСББ", dx = -400)
		AppScreen.tap(activity, "Аварійна заявка")
		val window = AppScreen.next()
		AppScreen.waitFor(window, "Аварійні заявки скоро з'являться")
		AppScreen.tapImage(window, 0)
		assertTrue(window.isFinishing)
	}

}
