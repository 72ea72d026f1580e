/*
 * Lists the clicks the requests screen reports. Per-request clicks pass that request's Long id,
 * and the other clicks pass nothing.
 */
package weltaria.pma.ui.requests.v

interface RequestsVCallback {

	fun notifyClickCreateRequest()

	fun notifyClickRateRequest(requestId: Long)

	fun notifyClickRequest(requestId: Long)

	fun notifyClickSubscription(requestId: Long)

	fun notifyClickTryAgain()

	fun notifyClickVisibilityPrivate()

	fun notifyClickVisibilityPublic()
}
