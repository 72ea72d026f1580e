/*
 * Backs the request-chat child view with the subject: state lives in PmaVState.RequestChat, is
 * unwrapped on read and rewrapped on write while the controller is in PmaCState.RequestChat, and
 * toast and scroll calls are forwarded.
 */
package weltaria.pma.ui.pma.c.impl.childv

import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.v.PmaVState
import weltaria.pma.ui.requests.chat.v.RequestChatV
import weltaria.pma.ui.requests.chat.v.RequestChatVState

internal fun PmaC.initRequestChatV(): RequestChatV =
    object : RequestChatV {

        override var state: RequestChatVState get() {

            val scenario = subject.state

            val state = scenario as PmaVState.RequestChat

            return state.requestChatVState
        }

        set(value) {
            if (this@initRequestChatV.state is PmaCState.RequestChat) subject.setState(
                state = PmaVState.RequestChat(
                    value
                )
            )
        }

        // The child's connection-error toast is the subject's connection-failure toast.
        override fun showConnectionErrorToast() {
            subject.showConnectionFailureToast()
        }

        override fun showUnknownErrorToast() {
            subject.showUnknownErrorToast()
        }

        // toAnimate is passed through unchanged to the subject's chat scroll.
        override fun scrollToBottom(toAnimate: Boolean) {
            subject.requestChatScrollToBottom(toAnimate)
        }
    }
