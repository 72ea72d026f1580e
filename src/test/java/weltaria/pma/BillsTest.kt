package weltaria.pma

import android.app.Activity
import android.os.Looper
import com.portmone.ecomsdk.ui.card.CardPaymentStandInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.bills.getBills
import weltaria.pma.io.pmaapi.ext.profile.getProfile
import java.time.Duration

/**
 * Bills as the owner of "вул. Хрещатик, 1, кв. 12" uses them: a bill of the home bills block, its details,
 * an amount typed and paid through the Portmone stand-in, which answers unpaid; only a test sets it to paid.
 */
@RunWith(RobolectricTestRunner::class)
class BillsTest : AppTest() {

	private fun accruedOfRent(): Double {
		val api = PmaApi(baseUrl = server.baseUrl, isCamerasEnabled = true)
		val bills = api.getBills(api.getProfile().addresses[0].id)
		return (0L until bills.length).map { bills[it] }.first { it.description == "Квартплата" }.accruedUah
	}

	/** The payment screen the app asked for, past other asks (permissions), waiting up to timeoutMs. */
	private fun startedPayment(activity: Activity, timeoutMs: Long = 20_000): ShadowActivity.IntentForResult? {
		val end = System.currentTimeMillis() + timeoutMs
		while (true) {
			val started = shadowOf(activity).nextStartedActivityForResult
			if (started?.intent?.component?.className == CardPaymentStandInActivity::class.java.name) return started
			if (started == null && System.currentTimeMillis() > end) return null
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
			Thread.sleep(50)
		}
	}

	/** Lets the payment screen the app opened answer (or answers paidResult for it) and hands the answer back. */
	private fun pay(activity: Activity, paidResult: Int? = null) {
		val started = startedPayment(activity)!!
		val payment = Robolectric.buildActivity(CardPaymentStandInActivity::class.java, started.intent).setup().get()
		shadowOf(activity).receiveResult(started.intent, paidResult ?: shadowOf(payment).resultCode, null)
	}

	@Test fun aBillOfHomeShowsItsDetailsAndATypedAmountIsSavedAndItsPaymentCancelled() {
		val activity = launchSignedIn()
		AppScreen.waitFor(activity, "Рахунки", "Квартплата", "- 1250.5 ₴", "Вивіз сміття")
		AppScreen.tap(activity, "Квартплата")
		AppScreen.waitFor(activity, "Деталі рахунку", "Коваль Олена", "ОСББ", "K-13", "Рекомендована сума 1250.5 ₴")
		AppScreen.tap(activity, "Детальніше")
		AppScreen.waitFor(activity, "КВАРТПЛАТА", "1250.50 ₴", "БОРГ")
		activity.onBackPressed()
		AppScreen.waitFor(activity, "Сплатити")
		AppScreen.type(activity, "1300")
		AppScreen.tap(activity, "Сплатити")
		pay(activity)
		AppScreen.waitFor(activity, "Оплату скасовано", "Деталі рахунку")
		assertEquals(1300.0, accruedOfRent(), 0.0)
	}

	/**
	 * Home's "Показати все" opens the bills by day, each row its payee (both "ОСББ" here) and recommended amount;
	 * a bill there opens its page, and back returns to the list, then home.
	 */
	@Test fun theBillsListOpensFromHomeAndABillFromIt() {
		val activity = launchSignedIn()
		AppScreen.waitFor(activity, "Показати все", "Квартплата")
		AppScreen.tap(activity, "Показати все")
		val list = listOf("ОСББ", "1250.5", "ОСББ", "0.0")
		AppScreen.waitFor(activity, "0.0")
		assertEquals(list, AppScreen.texts(activity).filter { it in list })
		AppScreen.tap(activity, "ОСББ")
		AppScreen.waitFor(activity, "Деталі рахунку", "Квартплата", "Рекомендована сума 1250.5 ₴")
		activity.onBackPressed()
		AppScreen.waitForGone(activity, "Деталі рахунку")
		AppScreen.waitFor(activity, "0.0")
		assertEquals(list, AppScreen.texts(activity).filter { it in list })
		activity.onBackPressed()
		AppScreen.waitFor(activity, "Показати все", "Вивіз сміття")
	}

	@Test fun aPaidPaymentShowsSuccessAndGoesBackHome() {
		val activity = launchSignedIn()
		AppScreen.waitFor(activity, "Квартплата")
		AppScreen.tap(activity, "Квартплата")
		AppScreen.waitFor(activity, "Сплатити")
		AppScreen.tap(activity, "Сплатити")
		pay(activity, paidResult = Activity.RESULT_OK)
		assertFalse(AppScreen.waitFor(activity, "Оплата успішна", "Рахунки").contains("Деталі рахунку"))
	}

	/** Cents are kept and more is cut; no amount, no payment; the recommended amount is paid without a change to the bill. */
	@Test fun theAmountIsCutToCentsAnEmptyOneIsNotPaidAndTheRecommendedOneLeavesTheBill() {
		val activity = launchSignedIn()
		AppScreen.waitFor(activity, "Квартплата")
		AppScreen.tap(activity, "Квартплата")
		AppScreen.waitFor(activity, "Сплатити")
		AppScreen.type(activity, "12.345")
		assertTrue(AppScreen.texts(activity).contains("12.34"))
		// Cents as typed are kept, though 1.15 is a little less as a double.
		AppScreen.type(activity, "1.15")
		assertTrue(AppScreen.texts(activity).contains("1.15"))
		AppScreen.type(activity, "")
		AppScreen.tap(activity, "Сплатити")
		assertNull(startedPayment(activity, timeoutMs = 1000))
		AppScreen.type(activity, "1250.5")
		AppScreen.tap(activity, "Сплатити")
		pay(activity)
		AppScreen.waitFor(activity, "Оплату скасовано")
		assertEquals(1250.5, accruedOfRent(), 0.0)
	}

}
