/*
 * Builds the request-detail child controller, reading resources and APIs from PmaC's environment
 * on each access and forwarding auth, back, chat and rating navigation to PmaC's navigation
 * functions.
 */
package weltaria.pma.ui.pma.c.impl.childc

import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.model.requests.Request
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.c.impl.innav.goToAuth
import weltaria.pma.ui.pma.c.impl.innav.goToRateRequest
import weltaria.pma.ui.pma.c.impl.innav.goToRequestChat
import weltaria.pma.ui.requests.request.c.RequestC
import weltaria.pma.ui.res.PmaResources

internal fun PmaC.initRequestC(): RequestC {
    return object : RequestC() {

        /**
         * The cast throws ClassCastException if the environment's resources object is not a
         * PmaResources.
         */
        override val resources: PmaResources get() = environment.getResources() as PmaResources
        override val profileApi: ProfileApi get() = environment.getProfileApi()
        override val requestsApi: RequestsApi get() = environment.getRequestsApi()

        /**
         * The explicit this@initRequestC receiver makes these calls reach PmaC's extension
         * functions rather than the overrides themselves.
         */
        override fun goToAuth() = this@initRequestC.goToAuth()

        override fun goBack() = this@initRequestC.goBack()

        override fun goToRequestChat(request: Request) = this@initRequestC.goToRequestChat(
            request = request
        )

        /**
         * Calling it on PmaC selects the top-level goToRateRequest; only the request id is forwarded.
         */
        override fun goToRateRequest(requestId: Long) = this@initRequestC.goToRateRequest(
            requestId = requestId
        )
    }
}
