package weltaria.pma

import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import weltaria.pmaserver.PmaServer
import java.io.File

/**
 * The app's start as README's start command runs it: the launcher against the stub PMA server, the
 * onboarding pages, then the sign-in screen, drawn to target/screen.png with its view tree printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {

	private lateinit var server: PmaServer

	@Before fun startServer() {
		server = PmaServer.start(0)
		System.setProperty("weltaria.pmaApi.baseUrl", server.baseUrl)
	}

	@After fun stopServer() = server.stop()

	@Test fun theLauncherOpensTheOnboardingThenSignIn() {
		val activity = AppScreen.launch()
		AppScreen.waitFor(activity, "Ваш будинок у телефоні")
		AppScreen.tap(activity, "Далі")
		AppScreen.waitFor(activity, "Заявки та чат")
		AppScreen.tap(activity, "Далі")
		AppScreen.waitFor(activity, "Голосування та опитування")
		AppScreen.tap(activity, "Увійти")
		AppScreen.waitFor(activity, "Номер телефону", "Продовжити")
		AppScreen.show(activity, File("target/screen.png"))
	}

}
