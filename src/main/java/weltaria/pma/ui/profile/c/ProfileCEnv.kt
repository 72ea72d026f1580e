package weltaria.pma.ui.profile.c

import weltaria.pma.io.auth.AuthApi
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.profile.Profile

/**
 * What the profile controller needs from outside: the APIs and the screens it opens.
 */
internal interface ProfileCEnv {

	val profileApi: ProfileApi

	val authApi: AuthApi

	fun goToChangePassword()

	fun closeAllAndGoToAuthorization()

	fun goToNotifications()

	fun goToSelectAddress(profile: Profile)

	fun goToDocuments()

	fun goToResidents(profile: Profile)

	fun goBack()

}
