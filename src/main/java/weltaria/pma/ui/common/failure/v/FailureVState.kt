/*
 * Distinguishes connection failures, unknown failures and failures carrying a message string.
 */
package weltaria.pma.ui.common.failure.v

sealed class FailureVState {
    object Connection : FailureVState()
    object Unknown : FailureVState()
    data class Message(val message: String) : FailureVState()

}
