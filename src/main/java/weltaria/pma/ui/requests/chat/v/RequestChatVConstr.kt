package weltaria.pma.ui.requests.chat.v

/**
 * Builds the view from plain functions. Each member only forwards to its lambda, so the caller
 * holds the state and decides what every call does.
 */
fun RequestChatV(
    getState: () -> RequestChatVState,
    setState: (RequestChatVState) -> Unit,
    showConnectionErrorToast: () -> Unit,
    showUnknownErrorToast: () -> Unit,
    scrollToBottom: (toAnimate: Boolean) -> Unit
): RequestChatV = object : RequestChatV {

    override fun setState(value: RequestChatVState) = setState.invoke(value)

    override val state: RequestChatVState get() = getState.invoke()

    override fun showConnectionErrorToast() = showConnectionErrorToast.invoke()

    override fun showUnknownErrorToast() = showUnknownErrorToast.invoke()

    override fun scrollToBottom(toAnimate: Boolean) = scrollToBottom.invoke(toAnimate)

}
