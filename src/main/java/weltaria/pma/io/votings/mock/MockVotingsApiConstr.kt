package weltaria.pma.io.votings.mock

import weltaria.pma.io.profile.ProfileApi

/**
 * Binds the given ProfileApi, and every profileApi read returns that instance.
 */
fun MockVotingsApi(profileApi: ProfileApi): MockVotingsApi = object : MockVotingsApi() {
    override val profileApi: ProfileApi get() = profileApi
}
