/*
 * Declares the view contract for the Pma screen. It is a SetState of PmaVState plus separate
 * one-shot commands for toasts, alerts, a comment menu and chat scrolling, which are kept outside
 * the state.
 */
package weltaria.pma.ui.pma.v

import ic.ifaces.stateful.SetState

interface PmaV : SetState<PmaVState> {
    fun showErrorToast(message: String)
    fun showConnectionFailureToast()
    fun showUnknownErrorToast()
    fun showResidentInviteSentToast()
    fun showResidentCreatedToast()
    fun showResidentSavedToast()
    fun showPaymentCanceledToast()
    fun showPaymentSuccessAlert()
    fun showRequestCreatedAlert()
    fun showBillDownloadedAlert()
    fun showConfirmLogoutAlert()
    fun showRateSuccessToast()
    fun showConfirmDeleteResidentAlert(residentName: String)
    fun showCommentMenu()
    fun requestChatScrollToBottom(toAnimate: Boolean)
}
