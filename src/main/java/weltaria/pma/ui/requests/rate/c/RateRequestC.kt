/*
 * Controller for rating a request. It holds the chosen rating, the optional comment and any
 * running send task, and turns each view callback into a field change followed by applyVState,
 * which rebuilds the whole view state from those fields. The state property reads back requestId,
 * rating and comment only. Setting it restores those three fields and drops any pending send.
 * Subclasses supply the requests API and the navigation targets.
 */
package weltaria.pma.ui.requests.rate.c

import ic.design.task.Task
import ic.ifaces.state.HasSettableState

import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.ui.common.c.BaseController
import weltaria.pma.ui.requests.rate.c.impl.applyVState
import weltaria.pma.ui.requests.rate.c.impl.send
import weltaria.pma.ui.requests.rate.v.RateRequestV
import weltaria.pma.ui.requests.rate.v.RateRequestVCallback

abstract class RateRequestC :
    BaseController<RateRequestV>(),
    HasSettableState<RateRequestCState>,
    RateRequestVCallback
{

// Abstract =============================================================================== Abstract

    protected abstract fun getRequestsApi(): RequestsApi

    protected abstract fun goBackWithSuccess()

    protected abstract fun goBackWithCancel()

    protected abstract fun goToAuth()

// State ================================================================================= Internal

    internal var requestId: Long = 0L

    override var state: RateRequestCState
        get() = RateRequestCState(
            requestId = requestId,
            rating = rating,
            comment = comment
        )
        set(value) {
            requestId = value.requestId
            rating = value.rating
            comment = value.comment
            // Cancelled before applyVState, so the restored screen derives its send button from
            // the new values rather than showing Waiting.
            sendTask?.cancel()
            sendTask = null
            applyVState()
        }

    internal var rating: Int? = null

    internal var comment: String? = null

    internal var sendTask: Task? = null

// Callback
    override fun notifyChangeRating(rating: Int) {
        this.rating = rating
        applyVState()
    }
    override fun notifyClickLeaveComment() {
        // An empty string, unlike null, switches the comment block to a text field; for ratings
        // below 4, Send stays inactive until non-blank text is typed.
        this.comment = ""
        applyVState()
    }
    override fun notifyChangeCommentText(text: String) {
        this.comment = text
        applyVState()
    }
    override fun notifyClickSend() {
        send()
    }
    override fun notifyClickBack() {
        goBackWithCancel()
    }

// Implementation
    override fun onClose() {
        // Stops an unfinished send when the controller closes.
        sendTask?.cancel()
        sendTask = null
    }

// Accessible ============================================================================ Internal

    // Exposes the protected members to the module's extension functions
    internal val thisRequestsApi: RequestsApi get() = getRequestsApi()

    internal fun callGoToAuth() = goToAuth()

    internal fun callGoBackWithSuccess() = goBackWithSuccess()

}
