/*
 * Builds a PmaVotingsApi whose getPmaApi always returns the given instance.
 */
package weltaria.pma.io.votings.pmaapi

import weltaria.pma.io.pmaapi.PmaApi

fun PmaVotingsApi(pmaApi: PmaApi): PmaVotingsApi = object : PmaVotingsApi() {
    override fun getPmaApi(): PmaApi = pmaApi
}
