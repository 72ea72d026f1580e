package weltaria.pma

import android.app.Activity
import ic.android.app.thisAppOrNull
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import weltaria.pma.io.auth.logout.logout
import weltaria.pma.io.auth.pmaapi.PmaAuthApi
import weltaria.pma.io.onboarding.storage.PrefsOnboardingStorage
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pmaserver.PmaServer

/** The tests that run the app against the stub PMA server, started on a free port and set as its address. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppTest {

	protected lateinit var server: PmaServer

	/** Each test's server takes the port of the class's first: the app, made once a JVM, keeps its base URL. */
	@Before fun startServer() {
		server = PmaServer.start(port)
		port = server.port
		System.setProperty("weltaria.pmaApi.baseUrl", server.baseUrl)
	}

	@After fun stopServer() = server.stop()

	/** Starts the app as an earlier run left it: onboarding passed and the phone signed in. */
	protected fun launchSignedIn(phone: String = "+380501112233"): Activity {
		thisAppOrNull = RuntimeEnvironment.getApplication()
		logout() // what an earlier test of the class left in memory, as a new process would have none
		PrefsOnboardingStorage.isOnboardingPassed = true
		val authApi = PmaAuthApi(PmaApi(baseUrl = server.baseUrl, isCamerasEnabled = true))
		authApi.requestSmsCode(phone)
		authApi.loginBySmsCode(phone, server.getSmsCode(phone))
		return AppScreen.launch()
	}

	/** Signs the phone in on the sign-in screen as a user does, terms ticked, with the code that server sent. */
	protected fun signInOnScreen(activity: Activity, phone: String, server: PmaServer = this.server) {
		AppScreen.waitFor(activity, "Номер телефону")
		AppScreen.type(activity, phone)
		AppScreen.tap(activity, "Я погоджуюся з умовами застосунку і політикою конфіденційності застосунку.", dx = -40)
		AppScreen.tap(activity, "Продовжити")
		AppScreen.waitFor(activity, "Введіть код з SMS")
		AppScreen.type(activity, server.getSmsCode(phone))
	}

	/** Starts signed in and opens the requests tab, which lists the stub's requests. */
	protected fun openRequests(): Activity {
		val activity = launchSignedIn()
		AppScreen.waitFor(activity, "м. Київ", "Рахунки")
		AppScreen.tap(activity, "Заявки")
		AppScreen.waitFor(activity, "Не працює ліфт у під'їзді")
		return activity
	}

	private companion object { var port = 0 }

}
