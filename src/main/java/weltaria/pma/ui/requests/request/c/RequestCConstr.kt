/*
 * Builds a RequestC from plain lambdas, so callers supply dependencies and navigation without
 * subclassing. Resources and both APIs are fetched by calling their getter lambda on every
 * property read rather than once at creation, so each access sees whatever the lambda returns at
 * that moment.
 */
package weltaria.pma.ui.requests.request.c

import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.model.requests.Request
import weltaria.pma.ui.res.PmaResources

fun RequestC(
	getResources: () -> PmaResources,
	getProfileApi: () -> ProfileApi,
	getRequestsApi: () -> RequestsApi,
	goToAuth: () -> Unit,
	goBack: () -> Unit,
	goToRequestChat: (Request) -> Unit,
	goToRateRequest: (requestId: Long) -> Unit,
): RequestC = object : RequestC() {

	override val resources: PmaResources get() = getResources()

	override val profileApi: ProfileApi get() = getProfileApi()

	override val requestsApi: RequestsApi get() = getRequestsApi()

	override fun goToAuth() = goToAuth.invoke()

	override fun goBack() = goBack.invoke()

	override fun goToRequestChat(request: Request) = goToRequestChat.invoke(request)

	override fun goToRateRequest(requestId: Long) = goToRateRequest.invoke(requestId)
}
