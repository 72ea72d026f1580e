/*
 * Builds a PmaResidentsApi whose two services are fixed to the given instances.
 */
package weltaria.pma.io.residents.pmaapi

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.profile.ProfileApi

internal fun PmaResidentsApi(
    pmaApi: PmaApi,
    profileApi: ProfileApi,
): PmaResidentsApi = object : PmaResidentsApi() {
    override val pmaApi: PmaApi = pmaApi
    override val profileApi: ProfileApi = profileApi
}
