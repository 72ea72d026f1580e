package weltaria.pma.io.votings.mock

import weltaria.pma.io.profile.ProfileApi

/**
 * Binds the given ProfileApi, and every getProfileApi call returns that instance.
 */
fun MockVotingsApi(profileApi: ProfileApi): MockVotingsApi = object : MockVotingsApi() {
    override fun getProfileApi(): ProfileApi = profileApi
}
