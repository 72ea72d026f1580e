/*
 * Defines the two-step SMS login contract: requestSmsCode asks for a code to be sent to a phone
 * number, then loginBySmsCode exchanges that number and code for a LoginOutput.
 */
package weltaria.pma.io.auth

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotExistsException
import ic.base.throwables.WrongValueException
import weltaria.pma.io.auth.login.LoginOutput

interface AuthApi {

	@Throws(IoException::class, NotExistsException::class, MessageException::class)
	fun requestSmsCode(phoneNumber: String)

	@Throws(IoException::class, NotExistsException::class, WrongValueException::class, MessageException::class)
	fun loginBySmsCode(
		phoneNumber: String,
		smsCode: String,
	): LoginOutput
}
