package weltaria.pma.io.pmaapi

import ic.android.app.thisAppOrNull
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotExistsException
import ic.base.throwables.WrongValueException
import ic.struct.list.List
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import weltaria.pma.io.auth.pmaapi.PmaAuthApi
import weltaria.pma.io.auth.storage.accessToken
import weltaria.pma.io.requests.pmaapi.PmaRequestsApi
import weltaria.pma.model.address.Address
import weltaria.pma.model.requests.Request
import weltaria.pmaserver.PmaServer

/** The app's API classes against the stub PMA server (stubs/pma-server) on a free port. */
@RunWith(RobolectricTestRunner::class)
class PmaApiStubServerTest {

	private val phone = "+380501112233"
	private lateinit var server: PmaServer
	private lateinit var pmaApi: PmaApi

	@Before fun startServer() {
		// As the app's start does, so the app's own storage reaches Android's.
		thisAppOrNull = RuntimeEnvironment.getApplication()
		server = PmaServer.start(0)
		pmaApi = PmaApi(baseUrl = server.baseUrl, isCamerasEnabled = true)
		accessToken = null
	}

	@After fun stopServer() = server.stop()

	private fun signIn(): Address {
		val authApi = PmaAuthApi(pmaApi)
		authApi.requestSmsCode(phone)
		return authApi.loginBySmsCode(phone, server.getSmsCode(phone)).profile.addresses[0]
	}

	@Test fun signInWithTheSentCodeKeepsATokenAndWrongCodesAndUnknownNumbersFail() {
		val authApi = PmaAuthApi(pmaApi)
		assertThrows(NotExistsException::class.java) { authApi.requestSmsCode("+380990000000") }
		authApi.requestSmsCode(phone)
		val code = server.getSmsCode(phone)
		assertThrows(WrongValueException::class.java) { authApi.loginBySmsCode(phone, if (code == "0000") "1111" else "0000") }
		assertNull(accessToken)
		val profile = authApi.loginBySmsCode(phone, code).profile
		assertNotNull(accessToken)
		assertEquals("Олена", profile.firstName)
		assertEquals("12", profile.addresses[0].apartmentName)
	}

	@Test fun aCreatedRequestAppearsInTheList() {
		val address = signIn()
		val requestsApi = PmaRequestsApi(pmaApi)
		requestsApi.create(address.id, address.houseId, "Не гріє батарея", List(), false)
		val requests = requestsApi.get(address.id, Request.Visibility.Private)
		val created = (0L until requests.length).map { requests[it] }.single { it.text == "Не гріє батарея" }
		assertEquals(Request.Status.New, created.status)
		assertTrue(created.isMine)
	}

	@Test fun aTokenTheServerDidNotIssueIsNotAuthorized() {
		val address = signIn()
		val requestsApi = PmaRequestsApi(pmaApi)
		val requests = requestsApi.get(address.id, Request.Visibility.Private)
		accessToken = "not-issued"
		assertThrows(NotAuthorizedException::class.java) { requestsApi.sendChatMessage(requests[0].id, "Коли прийде майстер?") }
		accessToken = null
		assertThrows(NotAuthorizedException::class.java) { requestsApi.sendChatMessage(requests[0].id, "Коли прийде майстер?") }
	}

	@Test fun theServersErrorMessageBecomesAMessageException() {
		val address = signIn()
		val e = assertThrows(MessageException::class.java) { PmaRequestsApi(pmaApi).create(address.id, address.houseId, " ", List(), false) }
		assertEquals("Опишіть проблему", e.message)
	}

}
