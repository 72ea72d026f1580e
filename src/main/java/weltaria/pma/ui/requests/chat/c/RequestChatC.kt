/*
 * Controls a request's chat screen. Setting state stores the request and the draft text, then
 * starts loading. The view callbacks edit the text, retry the load, go back or submit. onClose
 * cancels loading and clears every field. Extension functions in the impl package do the work
 * through the internal members.
 */
package weltaria.pma.ui.requests.chat.c

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.design.task.Task
import ic.ifaces.state.HasSettableState
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.model.requests.Request
import weltaria.pma.model.requests.chat.RequestChatMessage
import weltaria.pma.ui.common.c.BaseController
import weltaria.pma.ui.requests.chat.c.impl.applyLoadedState
import weltaria.pma.ui.requests.chat.c.impl.load
import weltaria.pma.ui.requests.chat.c.impl.submit
import weltaria.pma.ui.requests.chat.v.RequestChatV
import weltaria.pma.ui.requests.chat.v.RequestChatVCallback

abstract class RequestChatC :
	BaseController<RequestChatV>(),
	HasSettableState<RequestChatCState>,
	RequestChatVCallback
{

	// These internal wrappers let the impl extension functions reach the protected abstract api
	// and logout.
	internal val thisRequestsApi get() = requestsApi

	internal fun thisLogoutAndGoToAuth() = logoutAndGoToAuth()

	internal var loadTask: Task? = null
	internal var messages: List<RequestChatMessage>? = null

	internal val myMessages: EditableList<RequestChatMessage> = DefaultEditableList()

	internal var request: Request? = null
	// Reading state before it is set, or after onClose has cleared it, throws from the !! checks.
	override var state: RequestChatCState
		get() {
			return RequestChatCState(
				request = request!!,
				text = text!!
			)
		}
		set(value) {
			// Both fields are assigned first, so they are in place when load runs.
			request = value.request
			text = value.text
			load()
		}

	override fun notifyClickBack() {
		goBack()
	}

	override fun notifyClickTryAgain() {
		load()
	}

	internal var text: String? = null
	override fun notifyTextChanged(text: String) {
		// Outside production, a text change that comes before the messages are loaded throws an
		// AssertionError.
		if (tier != Tier.Production) {
			if (messages == null) throw AssertionError(null)
		}
		this.text = text
		applyLoadedState()
	}

	override fun notifyClickSubmit() {
		// Null, empty or whitespace-only drafts never reach submit.
		if (text.isNullOrBlank()) return
		submit()
	}

	protected abstract val requestsApi: RequestsApi
	protected abstract fun goBack()
	protected abstract fun logoutAndGoToAuth()

	override fun onClose() {
		loadTask?.cancel()
		loadTask = null
		messages = null
		myMessages.empty()
		request = null
		text = null
	}

}
