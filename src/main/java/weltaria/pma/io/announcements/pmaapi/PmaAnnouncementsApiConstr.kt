/*
 * Builds a PmaAnnouncementsApi as an anonymous subclass that exposes the given pmaApi.
 */
package weltaria.pma.io.announcements.pmaapi

import weltaria.pma.io.pmaapi.PmaApi

fun PmaAnnouncementsApi(pmaApi: PmaApi): PmaAnnouncementsApi {

    return object: PmaAnnouncementsApi() {
        override val pmaApi = pmaApi
    }
}
