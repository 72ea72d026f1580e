/*
 * Abstract controller for one request screen: it keeps the request and two rating flags, turns
 * view clicks into navigation or subscription changes, and leaves navigation and API access to
 * subclasses. Assigning state copies the fields in, then runs reset and applyVState in that order,
 * and may open the rating screen once. The internal this and call members let the impl extension
 * functions in this module reach protected members.
 */
package weltaria.pma.ui.requests.request.c

import ic.design.task.Task
import ic.ifaces.state.HasSettableState
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.model.requests.Request
import weltaria.pma.model.requests.ext.isRateable
import weltaria.pma.ui.common.c.BaseController
import weltaria.pma.ui.requests.request.c.impl.applyVState
import weltaria.pma.ui.requests.request.c.impl.isSubscribed
import weltaria.pma.ui.requests.request.c.impl.reset
import weltaria.pma.ui.requests.request.c.impl.subscribe
import weltaria.pma.ui.requests.request.c.impl.unsubscribe
import weltaria.pma.ui.requests.request.v.RequestV
import weltaria.pma.ui.requests.request.v.RequestVCallback
import weltaria.pma.ui.res.PmaResources

abstract class RequestC :
	BaseController<RequestV>(),
	HasSettableState<RequestCState>,
	RequestVCallback
{

	// Reading state before any assignment throws, because request is lateinit.
	override var state: RequestCState
		get() = RequestCState(request, isRateDialogAlreadyShown, isJustRated)
		set(value) {
			this.request = value.request
			this.isRateDialogAlreadyShown = value.isRateDialogAlreadyShown
			// The snapshot's isAlreadyRated feeds isJustRated, and the getter passes isJustRated
			// back in that same position, so a round trip keeps the value.
			this.isJustRated = value.isAlreadyRated
			reset()
			applyVState()
			// This setter marks the dialog as shown when it opens it, so later saved states do not
			// open the rating screen again.
			if (request.isRateable && !isRateDialogAlreadyShown) {
				isRateDialogAlreadyShown = true
				callGoToRateRequest(requestId = request.id)
			}
		}

	protected abstract val resources: PmaResources
	// Internal mirror of the protected property, read by the impl extension functions.
	internal val thisResources: PmaResources get() = resources

	protected abstract val profileApi: ProfileApi
	internal val thisProfileApi: ProfileApi get() = profileApi

	protected abstract val requestsApi: RequestsApi
	internal val thisRequestsApi: RequestsApi get() = requestsApi

	protected abstract fun goToAuth()
	internal fun callGoToAuth() = goToAuth()

	protected abstract fun goBack()

	protected abstract fun goToRequestChat(request: Request)

	protected abstract fun goToRateRequest(requestId: Long)
	internal fun callGoToRateRequest(requestId: Long) = goToRateRequest(requestId)

	//<editor-fold desc="Request">

	internal lateinit var request: Request

	// Rate request dialog
	internal var isRateDialogAlreadyShown: Boolean = false

	internal var isJustRated: Boolean = false

	internal var subscribersCountModifier: Int = 0

	internal var loadTask: Task? = null

	internal var subscribeTask: Task? = null

	//</editor-fold>

	//<editor-fold desc="View">

	override fun notifyClickBack() {
		goBack()
	}

	override fun notifyClickOpenChat() {
		// Goes through the state getter, which builds a new snapshot around the same request
		// field.
		goToRequestChat(request = state.request)
	}

	override fun notifyClickSubscription() {
		// Subscribed users unsubscribe on click; in every other case the click subscribes.
		when (isSubscribed()) {
			true -> unsubscribe()
			else -> subscribe()
		}
	}

	override fun notifyClickRateRequest() {
		// Opens the rating screen without touching isRateDialogAlreadyShown, so a manual tap works
		// even after the automatic opening.
		goToRateRequest(requestId = request.id)
	}

	//</editor-fold>

	//<editor-fold desc="Lifecycle">

	protected override fun onClose() {
		// Closing runs the same reset that each state assignment runs first.
		reset()
	}

	//</editor-fold>

}
