package weltaria.pma

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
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

	/** Answers the picker the app opened with a small photo of the colour, as a file the user chose. */
	private fun pickPhoto(activity: Activity, color: Int = Color.RED) {
		val picker = shadowOf(activity).nextStartedActivityForResult
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
		val photo = File.createTempFile("photo", ".png")
		photo.outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
	}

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
		pickPhoto(activity)
		// The switch at the row's right end
		AppScreen.tap(activity, "Це важливо для всіх", dx = 560)
		AppScreen.tap(activity, "Створити заявку")
		AppScreen.waitFor(activity, "Заявку надіслано", "Не світить лампа на 3 поверсі", "Не працює ліфт у під'їзді")
		val request = server.getRequest("Не світить лампа на 3 поверсі")!!
		assertEquals(1, request["photos"])
		assertEquals(true, request["shared"])
	}

	/** Three photos picked, the later ones by the gallery's plus: swiped to the third, a tap opens it over the screen. */
	@Test fun theThirdOfThreePickedPhotosOpensOverTheScreen() {
		val activity = openRequests()
		tapPlus(activity)
		AppScreen.waitFor(activity, "Створення заявки")
		AppScreen.tap(activity, "Завантажити\nзображення")
		pickPhoto(activity)
		AppScreen.waitFor(activity)
		fun at(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.toList()
		fun images() = AppScreen.views(activity).filterIsInstance<ImageView>()
		val gallery = images().first()
		val shown = at(gallery)
		for (color in listOf(Color.GREEN, Color.BLUE)) {
			AppScreen.tap(images().single { it.width < gallery.width / 4 && at(it)[1] in shown[1]..shown[1] + gallery.height })
			pickPhoto(activity, color)
			AppScreen.waitFor(activity)
		}
		repeat(2) { AppScreen.swipe(images().first { at(it) == shown && it.width == gallery.width }, dx = -gallery.width / 2) }
		val third = images().first { at(it) == shown && it.width == gallery.width }
		assertEquals(Color.BLUE, (third.drawable as BitmapDrawable).bitmap.getPixel(0, 0))
		AppScreen.tap(third)
		AppScreen.waitFor(activity)
		val full = images().single { at(it)[0] == 0 && it.width == activity.window.decorView.width }
		assertEquals(Color.BLUE, (full.drawable as BitmapDrawable).bitmap.getPixel(0, 0))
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
