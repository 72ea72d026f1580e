/*
 * Declares the request chat view: a readable and settable state, plus one-off commands for error
 * toasts and scrolling.
 */
package weltaria.pma.ui.requests.chat.v

import ic.ifaces.state.HasSettableState

import weltaria.pma.ui.common.v.AbstractView

interface RequestChatV : AbstractView, HasSettableState<RequestChatVState>{

    fun showConnectionErrorToast()

    fun showUnknownErrorToast()

    fun scrollToBottom(toAnimate: Boolean)

}
