/*
 * Builds a RequestChatV whose members each forward to a lambda, so callers can supply view
 * behaviour without subclassing.
 */
package weltaria.pma.ui.requests.chat.v

fun RequestChatV(
    getState: () -> RequestChatVState,
    setState: (RequestChatVState) -> Unit,
    showConnectionErrorToast: () -> Unit,
    showUnknownErrorToast: () -> Unit,
    scrollToBottom: (toAnimate: Boolean) -> Unit
): RequestChatV = object : RequestChatV {

    // There is no backing field: reads call getState and writes call setState, so the lambdas own
    // the state.
    override var state: RequestChatVState
        get() = getState.invoke()
        set(value) = setState.invoke(value)

    override fun showConnectionErrorToast() = showConnectionErrorToast.invoke()

    override fun showUnknownErrorToast() = showUnknownErrorToast.invoke()

    override fun scrollToBottom(toAnimate: Boolean) = scrollToBottom.invoke(toAnimate)

}
