/*
 * Builds a RequestChatC whose abstract members forward to the given lambdas. The api lambda is
 * called again on each read of requestsApi.
 */
package weltaria.pma.ui.requests.chat.c

import weltaria.pma.io.requests.RequestsApi

internal fun RequestChatC(
	goBack: () -> Unit,
	getRequestsApi: () -> RequestsApi,
	goToAuth: () -> Unit
): RequestChatC = object : RequestChatC() {
	override val requestsApi get() = getRequestsApi.invoke()
	override fun goBack() = goBack.invoke()
	override fun logoutAndGoToAuth() = goToAuth.invoke()
}
