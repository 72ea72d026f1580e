/*
 * Builds the request-chat child controller, which reads its RequestsApi from PmaC's environment
 * and sends back and logout requests to PmaC's navigation.
 */
package weltaria.pma.ui.pma.c.impl.childc

import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.c.impl.innav.goToAuth
import weltaria.pma.ui.requests.chat.c.RequestChatC

internal fun PmaC.initRequestChatC(): RequestChatC {
    return object : RequestChatC() {

        override fun goBack() =
            this@initRequestChatC.goBack()

        /**
         * Mapped to PmaC's goToAuth; no other step runs here.
         */
        override fun logoutAndGoToAuth() =
            this@initRequestChatC.goToAuth()

        override val requestsApi: RequestsApi
            get() = environment.getRequestsApi()
    }
}
