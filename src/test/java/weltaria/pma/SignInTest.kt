package weltaria.pma

import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import weltaria.pma.io.auth.storage.accessToken

/**
 * Sign-in as a user does it, against the stub PMA server: a short number isn't sent, an unknown one
 * is refused, then a known one with the terms; a wrong SMS code keeps the user on the code screen
 * unsigned; after the minute's wait the code is sent again, it signs in and home shows the address.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest : AppTest() {

	@Test fun shortAndUnknownNumbersAndAWrongCodeAreRefusedAndTheCodeSentAgainSignsIn() {
		val activity = AppScreen.launch()
		AppScreen.waitFor(activity, "Ваш будинок у телефоні")
		AppScreen.tap(activity, "Далі")
		AppScreen.tap(activity, "Далі")
		AppScreen.tap(activity, "Увійти")
		AppScreen.waitFor(activity, "Номер телефону")
		AppScreen.type(activity, "+3805011")
		AppScreen.tap(activity, "Я погоджуюся з умовами застосунку і політикою конфіденційності застосунку.", dx = -40)
		AppScreen.tap(activity, "Продовжити")
		Thread.sleep(500)
		assertFalse(AppScreen.waitFor(activity, "Номер телефону").contains("Такого номера телефону не знайдено"))
		AppScreen.type(activity, "+380991234567")
		AppScreen.tap(activity, "Продовжити")
		AppScreen.waitFor(activity, "Такого номера телефону не знайдено")
		AppScreen.type(activity, "+380501112233")
		AppScreen.tap(activity, "Продовжити")
		AppScreen.waitFor(activity, "Введіть код з SMS")
		val code = server.getSmsCode("+380501112233")
		AppScreen.type(activity, if (code == "0000") "1111" else "0000")
		Thread.sleep(1000)
		AppScreen.waitFor(activity, "Введіть код з SMS")
		assertNull(accessToken)
		// Once the minute's timer has run out, the code is sent again; that new code signs in.
		AppScreen.waitFor(activity, "Надіслати код повторно можна через")
		AppScreen.waitFor(activity, "Надіслати код ще раз", timeoutMs = 70_000)
		AppScreen.tap(activity, "Надіслати код ще раз")
		AppScreen.waitFor(activity, "Надіслати код повторно можна через")
		AppScreen.type(activity, server.getSmsCode("+380501112233"))
		AppScreen.waitFor(activity, "м. Київ", "Рахунки")
		assertNotNull(accessToken)
	}

}
