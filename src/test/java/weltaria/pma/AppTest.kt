package weltaria.pma

import org.junit.After
import org.junit.Before
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import weltaria.pmaserver.PmaServer

/** The tests that run the app against the stub PMA server, started on a free port and set as its address. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppTest {

	protected lateinit var server: PmaServer

	@Before fun startServer() {
		server = PmaServer.start(0)
		System.setProperty("weltaria.pmaApi.baseUrl", server.baseUrl)
	}

	@After fun stopServer() = server.stop()

}
