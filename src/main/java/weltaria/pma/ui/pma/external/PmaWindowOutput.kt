/*
 * Defines a closed set of output messages, so a when over PmaWindowOutput can be exhaustive;
 * requests without arguments are singleton objects, and the rest are data classes whose fields
 * carry their arguments.
 */
package weltaria.pma.ui.pma.external

sealed class PmaWindowOutput {
    object GetNotificationId : PmaWindowOutput()

    data class GoToPlugin(
        val pluginId: String
    ) : PmaWindowOutput()

    data class TrackScreen(
        val screenId: String
    ) : PmaWindowOutput()

    object GetPmaRedirectJson : PmaWindowOutput()

    data class GetMaintenanceConfig(
        val isTest: Boolean
    ) : PmaWindowOutput()

    /**
     * Holds all payment arguments as plain values, and nothing here checks them, so amountUah may
     * be zero or negative.
     */
    data class OpenPayment(
        val isTest: Boolean,
        val billId: String,
        val billDescription: String,
        val payeeId: String,
        val amountUah: Double,
        val portmoneSdkKey: String,
        val merchantId: String
    ) : PmaWindowOutput()

    data class CreateLottieAnimationView(
        val width: Float,
        val height: Float,
        val lottieJson: String
    ) : PmaWindowOutput()

    data class CreateRtspVideoView(
        val rtspVideoUrl: String
    ) : PmaWindowOutput()
}
