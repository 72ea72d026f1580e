package weltaria.pma.ui.pma.external

/**
 * Payment outcomes sent back to the window: canceled, success, or an error with an optional
 * message.
 */
sealed class PmaWindowInput {
    object PaymentCanceled : PmaWindowInput()
    object PaymentSuccess : PmaWindowInput()
    data class PaymentError(val message: String?) : PmaWindowInput()
}
