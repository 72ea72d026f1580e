/*
 * Builds the requests controller shown inside the main screen, with every dependency and
 * navigation call passed through to the main controller's environment.
 */
package weltaria.pma.ui.main.c.childc

import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.model.requests.Request
import weltaria.pma.ui.main.c.MainC
import weltaria.pma.ui.main.c.MainCCallback
import weltaria.pma.ui.requests.c.RequestsC
import weltaria.pma.ui.res.PmaResources

/**
 * Each member is a getter or a call rather than a stored value, so it reads the main controller's
 * environment at the moment of use, not when this object is built.
 */
internal fun MainC.initRequestsC(): RequestsC = object : RequestsC() {

	override val resources: PmaResources get() =
		environment.resources

	override val profileApi: ProfileApi get() =
		environment.profileApi

	override val requestsApi: RequestsApi get() =
		environment.requestsApi

	override fun goToAuth() {
		environment.goToAuth()
	}

	override fun goToRequest(request: Request) {
		environment.goToRequest(request)
	}

	override fun goToCreateRequest(addressId: Long, houseId: Long) {
		environment.goToCreateRequest(addressId, houseId)
	}

	override fun goToRateRequest(requestId: Long) {
		environment.goToRateRequest(requestId)
	}

}
