/*
 * Builds a RateRequestC from four lambdas, one per abstract member. getRequestsApi is invoked on
 * every read of thisRequestsApi, so it is not cached.
 */
package weltaria.pma.ui.requests.rate.c

import weltaria.pma.io.requests.RequestsApi

fun RateRequestC(
    getRequestsApi: () -> RequestsApi,
    goBackWithSuccess: () -> Unit,
    goBackWithCancel: () -> Unit,
    goToAuth: () -> Unit
): RateRequestC =
    object : RateRequestC() {

        override fun getRequestsApi() = getRequestsApi.invoke()

        override fun goBackWithSuccess() = goBackWithSuccess.invoke()

        override fun goBackWithCancel() = goBackWithCancel.invoke()

        override fun goToAuth() = goToAuth.invoke()

    }
