/*
 * Implements AuthApi by forwarding both calls unchanged to account extension functions on a PmaApi
 * that a subclass supplies, so results and exceptions pass straight through.
 */
package weltaria.pma.io.auth.pmaapi

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotExistsException
import ic.base.throwables.WrongValueException
import weltaria.pma.io.auth.AuthApi
import weltaria.pma.io.auth.login.LoginOutput
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.account.loginBySmsCode
import weltaria.pma.io.pmaapi.ext.account.requestSmsCode

abstract class PmaAuthApi : AuthApi {

	/**
	 * Read on every call rather than captured once, so a subclass getter may hand back a different
	 * PmaApi over time.
	 */
	protected abstract val pmaApi: PmaApi

	@Throws(IoException::class, NotExistsException::class, MessageException::class)
	override fun requestSmsCode(phoneNumber: String) = pmaApi.requestSmsCode(phoneNumber)

	@Throws(IoException::class, NotExistsException::class, WrongValueException::class, MessageException::class)
	override fun loginBySmsCode(phoneNumber: String, smsCode: String) : LoginOutput =
		pmaApi.loginBySmsCode(phoneNumber, smsCode)
}
