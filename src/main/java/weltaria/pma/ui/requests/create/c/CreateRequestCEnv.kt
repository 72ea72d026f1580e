/*
 * Lists what the create-request controller needs from its host: resources, the requests API and
 * navigation actions.
 */
package weltaria.pma.ui.requests.create.c

import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.ui.res.PmaResources

interface CreateRequestCEnv {

    val res: PmaResources

    fun goBack()

    val requestsApi: RequestsApi

    fun closeAllAndGoToAuthorization()

    fun openImageSelector()

}
