/*
 * Builds PmaV objects that forward each show and scroll method to a caller-supplied lambda. The
 * first overload leaves state storage to the caller through getState and setState. The second
 * overload keeps the last state in its own field and calls onChangeState only when a new value
 * differs from it. Two methods forward to lambdas with other names: showUnknownErrorToast calls
 * showServerErrorToast, and showRequestCreatedAlert calls showRequestCreationSuccessAlert.
 */
package weltaria.pma.ui.pma.v

internal fun PmaV(
    getState: () -> PmaVState,
    setState: (PmaVState) -> Unit,
    showErrorToast: (String) -> Unit,
    showBillDownloadedAlert: () -> Unit,
    showConfirmLogoutAlert: () -> Unit,
    showConnectionFailureToast: () -> Unit,
    showServerErrorToast: () -> Unit,
    showPaymentCanceledToast: () -> Unit,
    showPaymentSuccessAlert: () -> Unit,
    showRequestCreationSuccessAlert: () -> Unit,
    showResidentInviteSentToast: () -> Unit,
    showResidentCreatedToast: () -> Unit,
    showResidentSavedToast: () -> Unit,
    showRateSuccessToast: () -> Unit,
    showCommentMenu: () -> Unit,
    showConfirmDeleteResidentAlert: (String) -> Unit,
    requestChatScrollToBottom: (Boolean) -> Unit,
): PmaV = object : PmaV {

    // Every read goes straight to getState, so the value is whatever the caller holds at that
    // moment.
    override val state: PmaVState
        get() = getState()
    // No comparison is made, so every call reaches the caller's setState, including a repeat of
    // the same state.
    override fun setState(state: PmaVState) = setState.invoke(state)

    override fun showErrorToast(message: String) {
        showErrorToast.invoke(message)
    }

    override fun showConnectionFailureToast() {
        showConnectionFailureToast.invoke()
    }

    override fun showUnknownErrorToast() {
        showServerErrorToast.invoke()
    }

    override fun showResidentInviteSentToast() {
        showResidentInviteSentToast.invoke()
    }

    override fun showResidentCreatedToast() {
        showResidentCreatedToast.invoke()
    }

    override fun showResidentSavedToast() {
        showResidentSavedToast.invoke()
    }

    override fun showPaymentCanceledToast() {
        showPaymentCanceledToast.invoke()
    }

    override fun showPaymentSuccessAlert() {
        showPaymentSuccessAlert.invoke()
    }

    override fun showRequestCreatedAlert() {
        showRequestCreationSuccessAlert.invoke()
    }

    override fun showBillDownloadedAlert() {
        showBillDownloadedAlert.invoke()
    }

    override fun showConfirmLogoutAlert() {
        showConfirmLogoutAlert.invoke()
    }

    override fun showRateSuccessToast() {
        showRateSuccessToast.invoke()
    }

    override fun showConfirmDeleteResidentAlert(
        residentName: String
    ) {
        showConfirmDeleteResidentAlert.invoke(residentName)
    }

    override fun showCommentMenu() {
        showCommentMenu.invoke()
    }

    override fun requestChatScrollToBottom(toAnimate: Boolean) {
        requestChatScrollToBottom.invoke(toAnimate)
    }

}

/**
 * In this second overload the object owns the state and turns writes into change notifications.
 */
@Suppress("FunctionName")
internal fun PmaV(
    onChangeState: (PmaVState) -> Unit,
    showErrorToast: (String) -> Unit,
    showBillDownloadedAlert: () -> Unit,
    showConfirmLogoutAlert: () -> Unit,
    showCommentMenu: () -> Unit,
    showConnectionFailureToast: () -> Unit,
    showServerErrorToast: () -> Unit,
    showPaymentCanceledToast: () -> Unit,
    showPaymentSuccessAlert: () -> Unit,
    showResidentCreatedToast: () -> Unit,
    showResidentInviteSentToast: () -> Unit,
    showResidentSavedToast: () -> Unit,
    showRequestCreationSuccessAlert: () -> Unit,
    showRateSuccessToast: () -> Unit,
    showConfirmDeleteResidentAlert: (String) -> Unit,
    requestChatScrollToBottom: (Boolean) -> Unit,
): PmaV = object : PmaV {

    // Null until the first setState; after that it holds the last value written, even when no
    // notification was sent.
    private var currentState: PmaVState? = null

    // Reading state before any setState fails the non-null assertion with a NullPointerException.
    override val state: PmaVState
        get() = currentState!!
    override fun setState(value: PmaVState) {
            // The value is stored before onChangeState runs, so state already returns the new
            // value inside the callback.
            val previous = currentState
            currentState = value
            // The comparison uses equals. For example, setState(a), setState(a), setState(b) calls
            // onChangeState twice, once for a and once for b. The first call always notifies
            // because previous is null.
            if (value != previous) {
                onChangeState(value)
            }
        }

    override fun showErrorToast(message: String) {
        showErrorToast.invoke(message)
    }

    override fun showConnectionFailureToast() {
        showConnectionFailureToast.invoke()
    }

    // Unknown errors go to the showServerErrorToast lambda, the same mapping as in the first
    // overload.
    override fun showUnknownErrorToast() {
        showServerErrorToast.invoke()
    }

    override fun showResidentInviteSentToast() {
        showResidentInviteSentToast.invoke()
    }

    override fun showResidentCreatedToast() {
        showResidentCreatedToast.invoke()
    }

    override fun showResidentSavedToast() {
        showResidentSavedToast.invoke()
    }

    override fun showPaymentCanceledToast() {
        showPaymentCanceledToast.invoke()
    }

    override fun showPaymentSuccessAlert() {
        showPaymentSuccessAlert.invoke()
    }

    override fun showRequestCreatedAlert() {
        showRequestCreationSuccessAlert.invoke()
    }
    override fun showBillDownloadedAlert() {
        showBillDownloadedAlert.invoke()
    }

    override fun showConfirmLogoutAlert() {
        showConfirmLogoutAlert.invoke()
    }

    override fun showRateSuccessToast() {
        showRateSuccessToast.invoke()
    }

    override fun showConfirmDeleteResidentAlert(
        residentName: String
    ) {
        showConfirmDeleteResidentAlert.invoke(residentName)
    }

    override fun showCommentMenu() {
        showCommentMenu.invoke()
    }

    // toAnimate is passed through to the lambda unchanged.
    override fun requestChatScrollToBottom(toAnimate: Boolean) {
        requestChatScrollToBottom.invoke(toAnimate)
    }

}
