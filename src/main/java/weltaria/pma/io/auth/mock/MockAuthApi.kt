/*
 * Simulates AuthApi without a network: each call blocks the calling thread for two seconds,
 * nothing is thrown, and any SMS code is accepted.
 */
package weltaria.pma.io.auth.mock

import ic.parallel.funs.sleep
import ic.struct.list.List
import ic.util.time.duration.Duration
import weltaria.pma.io.auth.AuthApi
import weltaria.pma.io.auth.login.LoginOutput
import weltaria.pma.model.profile.Profile

object MockAuthApi : AuthApi {

	override fun requestSmsCode(phoneNumber: String) {
		sleep(duration = Duration(2L * 1000))
	}

	override fun loginBySmsCode(phoneNumber: String, smsCode: String): LoginOutput {
		sleep(duration = Duration(2L * 1000))
		// Builds an incomplete profile with userId 123, the given phone number echoed back, no
		// addresses and every optional field null.
		return LoginOutput(
			profile = Profile(
				userId = 123,
				firstName = null,
				lastName = null,
				patronymic = null,
				phoneNumber = phoneNumber,
				avatarImageUrl = null,
				addresses = List(),
				email = null,
				isComplete = false,
			),
		)
	}
}
