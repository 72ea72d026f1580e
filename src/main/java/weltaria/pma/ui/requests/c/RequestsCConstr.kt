/*
 * Builds a RequestsC from suppliers and callbacks: every resource and API property calls its
 * supplier on each read instead of keeping the first result, and every navigation hook passes its
 * arguments unchanged to the matching lambda.
 */
package weltaria.pma.ui.requests.c

import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.model.requests.Request
import weltaria.pma.ui.res.PmaResources

fun RequestsC(
	getResources: () -> PmaResources,
	getProfileApi: () -> ProfileApi,
	getRequestsApi: () -> RequestsApi,

	goToAuth: () -> Unit,
	goToRequest: (Request) -> Unit,
	goToCreateRequest: (addressId: Long, houseId: Long) -> Unit,
	goToRateRequest: (requestId: Long) -> Unit

): RequestsC = object : RequestsC() {

	override val resources: PmaResources
		get() = getResources()

	override val profileApi: ProfileApi
		get() = getProfileApi()

	override val requestsApi: RequestsApi
		get() = getRequestsApi()

	override fun goToAuth() {
		goToAuth.invoke()
	}

	override fun goToRequest(request: Request) {
		goToRequest.invoke(request)
	}

	// Arguments keep their order, addressId first and then houseId.
	override fun goToCreateRequest(addressId: Long, houseId: Long) {
		goToCreateRequest.invoke(addressId, houseId)
	}

	override fun goToRateRequest(requestId: Long) {
		goToRateRequest.invoke(requestId)
	}

}
