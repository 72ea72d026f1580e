/*
 * Adapts plain lambdas into a CreateRequestCEnv. Each property calls its getter on every read, so
 * a newly returned resources or API object is seen without rebuilding the environment.
 */
package weltaria.pma.ui.requests.create.c

import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.ui.res.PmaResources

/**
 * The warning is suppressed because the function is named like the interface it builds.
 */
@Suppress("FunctionName")
internal fun CreateRequestCEnv(

    getResources: () -> PmaResources,
    getRequestsApi: () -> RequestsApi,
    closeAllAndGoToAuthorization: () -> Unit,
    goBack: () -> Unit,
    openImageSelector: () -> Unit

): CreateRequestCEnv {

    return object : CreateRequestCEnv {

        override val res: PmaResources get() = getResources.invoke()

        override val requestsApi: RequestsApi get() = getRequestsApi.invoke()

        /**
         * The explicit invoke() targets the lambda parameter of the same name, not this member, so
         * there is no recursion.
         */
        override fun closeAllAndGoToAuthorization() =
            closeAllAndGoToAuthorization.invoke()

        override fun goBack() = goBack.invoke()

        override fun openImageSelector() = openImageSelector.invoke()

    }

}
