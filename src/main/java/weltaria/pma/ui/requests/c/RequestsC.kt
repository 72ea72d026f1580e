/*
 * Controls the requests screen by holding the chosen visibility, the loaded profile, address and
 * house ids, the request list and the running load and subscription tasks, all shared with
 * extension functions in the impl package. Assigning state stores the visibility and then runs
 * reset and loadEverything, so each visibility click restarts loading. View callbacks look up
 * requests by id in the loaded list and pass navigation to the abstract goTo hooks a subclass
 * supplies.
 */
package weltaria.pma.ui.requests.c

import ic.base.throwables.NotExistsException
import ic.design.task.Task
import ic.ifaces.state.HasSettableState
import ic.struct.list.List
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.model.profile.Profile
import weltaria.pma.model.requests.Request
import weltaria.pma.ui.common.c.BaseController
import weltaria.pma.ui.requests.c.impl.loadEverything
import weltaria.pma.ui.requests.c.impl.reset
import weltaria.pma.ui.requests.c.impl.subscr.isSubscribed
import weltaria.pma.ui.requests.c.impl.subscr.subscribe
import weltaria.pma.ui.requests.c.impl.subscr.unsubscribe
import weltaria.pma.ui.requests.v.RequestsV
import weltaria.pma.ui.requests.v.RequestsVCallback
import weltaria.pma.ui.res.PmaResources

abstract class RequestsC: BaseController<RequestsV>(), HasSettableState<RequestsCState>, RequestsVCallback {

	protected abstract fun goToAuth()
	protected abstract fun goToRequest(request: Request)
	protected abstract fun goToCreateRequest(addressId: Long, houseId: Long)
	protected abstract fun goToRateRequest(requestId: Long)

	protected abstract val resources: PmaResources
	protected abstract val profileApi: ProfileApi
	protected abstract val requestsApi: RequestsApi

	// Expose protected members to the extension functions in the impl package
	internal val thisResources: PmaResources get() = resources
	internal val thisProfileApi: ProfileApi get() = profileApi
	internal val thisRequestsApi: RequestsApi get() = requestsApi

	/**
	 * Lets impl extension functions trigger goToAuth, which is protected and so not reachable from
	 * them directly.
	 */
	internal fun callGoToAuth() {
		goToAuth()
	}

	/**
	 * Must be set through state before state is read, or the getter throws
	 * UninitializedPropertyAccessException.
	 */
	internal lateinit var requestsVisibility: Request.Visibility

	internal val alreadyRatedRequests: EditableSet<Long> = DefaultEditableSet()

	internal val subscribersCountModifiersByRequestId: EditableMap<Long, Int> = DefaultEditableMap()

	override var state: RequestsCState
		get() = RequestsCState(
			requestsVisibility = requestsVisibility
		)
		set(newState) {
			requestsVisibility = newState.requestsVisibility
			// The visibility is stored before reset and loadEverything run, so both see the new
			// value.
			reset()
			loadEverything()
		}

	internal var profile: Profile? = null

	internal var addressId: Long? = null

	internal var houseId: Long? = null

	internal var requests: List<Request>? = null

	internal var getProfileTask: Task? = null

	internal var getRequestsTask: Task? = null

	internal var subscriptionTask: Task? = null

	override fun notifyClickVisibilityPrivate() {
		// copy replaces the only field, and the assignment goes through the setter, so this
		// triggers a full reset and reload.
		state = state.copy(Request.Visibility.Private)
	}

	override fun notifyClickVisibilityPublic() {
		state = state.copy(Request.Visibility.Public)
	}

	/**
	 * Reloads without reset, keeping the current visibility.
	 */
	override fun notifyClickTryAgain() {
		loadEverything()
	}

	override fun notifyClickCreateRequest() {
		// If addressId or houseId is still null, the elvis return skips navigation without any
		// error.
		goToCreateRequest(
			addressId = addressId ?: return,
			houseId = houseId ?: return
		)
	}

	override fun notifyClickRequest(requestId: Long) {
		// Needs a loaded list; while requests is null, !! throws NullPointerException.
		val requests = this.requests!!
		val request = try {
			val length = requests.length
			var index = 0L
			var item: Request
			while (true) {
				// Linear scan by id: with ids [5, 9] and requestId 9 it stops at index 1; an
				// unknown id reaches index == length and throws NotExistsException, which the
				// catch turns into a RuntimeException.
				if (index >= length) throw NotExistsException
				item = requests.get(index)
				if (item.id == requestId) break
				index++
			}
			item
		} catch (notExists: NotExistsException) {
			throw RuntimeException()
		}
		goToRequest(request)
	}

	override fun notifyClickRateRequest(requestId: Long) {
		goToRateRequest(requestId)
	}

	override fun notifyClickSubscription(requestId: Long) {
		// Same lookup as in notifyClickRequest; isSubscribed then picks unsubscribe or subscribe,
		// so each click toggles the subscription.
		val requests = this.requests!!
		val request = try {
			val length = requests.length
			var index = 0L
			var item: Request
			while (true) {
				if (index >= length) throw NotExistsException
				item = requests.get(index)
				if (item.id == requestId) break
				index++
			}
			item
		} catch (notExists: NotExistsException) {
			throw RuntimeException()
		}
		if (isSubscribed(request)) {
			unsubscribe(requestId)
		} else {
			subscribe(requestId)
		}
	}

	/**
	 * Closing runs the same reset that a state change runs before reloading.
	 */
	override fun onClose() {
		reset()
	}

}
