/*
 * Wraps the Profile returned by a successful SMS login.
 */
package weltaria.pma.io.auth.login

import weltaria.pma.model.profile.Profile

data class LoginOutput(
	val profile: Profile,
)
