/*
 * Tests sendHttpRequest against a JDK HttpServer on a local port that the OS picks, covering a 200
 * response, an error status and a refused connection. JUnit makes a new instance for each test, so
 * each test creates, starts and later stops its own server.
 */
package ic.network.http

import com.sun.net.httpserver.HttpServer
import ic.base.throwables.IoException
import ic.network.http.auth.bearer.BearerHttpAuthorization
import ic.struct.map.finite.FiniteMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class SendHttpRequestTest {

	/** Answers /echo with the Authorization header and the query, /missing with 404 and a body. */
	private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
		// The root context catches every path, and the path picks the status.
		createContext("/") { exchange ->
			val (status, body) = when (exchange.requestURI.path) {
				"/echo" -> 200 to "${ exchange.requestHeaders.getFirst("Authorization") } ${ exchange.requestURI.rawQuery }"
				else -> 404 to "{\"error\":\"no such page\"}"
			}
			val bytes = body.toByteArray()
			// The length given is the body's byte count, not its character count.
			exchange.sendResponseHeaders(status, bytes.size.toLong())
			// Closing the body stream ends the exchange.
			exchange.responseBody.use { it.write(bytes) }
		}
		start()
	}

	/**
	 * Port 0 was asked for, so the real port is read from the started server.
	 */
	private val baseUrl = "http://127.0.0.1:${ server.address.port }"

	/**
	 * Runs after every test and frees that test's port.
	 */
	@After fun stopServer() = server.stop(0)

	@Test fun successCarriesTheBearerHeaderAndEncodedParams() {
		val response = sendHttpRequest(
			url = "$baseUrl/echo",
			urlParams = FiniteMap("q" to "a b&c"),
			authorization = BearerHttpAuthorization("token-1")
		)
		assertEquals(200, response.statusCode)
		// The space becomes + and & becomes %26, so the value stays one parameter; the server
		// echoes rawQuery, the still-encoded form.
		assertEquals("Bearer token-1 q=a+b%26c", response.bodyAsString)
	}

	@Test fun errorStatusThrowsHttpExceptionWithTheErrorBody() {
		// An error status throws, and the response, body included, stays readable on the
		// exception.
		val thrown = assertThrows(HttpException::class.java) { sendHttpRequest(url = "$baseUrl/missing") }
		assertEquals(404, thrown.response.statusCode)
		assertEquals("{\"error\":\"no such page\"}", thrown.response.bodyAsString)
	}

	@Test fun refusedConnectionThrowsIoException() {
		// Opens and closes a socket to get a port that was just free, so nothing listens there.
		val freePort = ServerSocket(0).use { it.localPort }
		assertThrows(IoException::class.java) { sendHttpRequest(url = "http://127.0.0.1:$freePort/echo") }
	}

}
