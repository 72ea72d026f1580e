/*
 * Answers PmaWindowOutput requests from the PMA window on the Android activity side. It reads the
 * launch intent extras that PmaApplicationExternalInterface puts into notifications, creates
 * views, fetches the maintenance config, logs analytics screens, or starts the card payment
 * screen. Payment is a two-step flow: openPayment launches the payment activity under
 * RequestCode.Payment, and onActivityResult later sends the outcome back to the window through
 * call with a PmaWindowInput.
 */
package weltaria.pma.ui.pma.external

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.portmone.ecomsdk.data.CardPaymentParams
import com.portmone.ecomsdk.data.contract_params.CardPaymentContractParams
import com.portmone.ecomsdk.ui.card.CardPaymentContract
import ic.android.app.thisApp
import ic.gui.app.external.ActivityExternalInterface

abstract class PmaActivityExternalInterface : ActivityExternalInterface() {

    /**
     * This request code ties the payment activity's result to the branch in onActivityResult.
     */
    object RequestCode {
        const val Payment : Int = 1
    }

    /**
     * A message that is not a PmaWindowOutput throws ClassCastException. GetMaintenanceConfig
     * blocks the caller for up to about two seconds.
     */
    override fun onCall(message: Any?) : Any? = when (val output = message as PmaWindowOutput) {
        is PmaWindowOutput.GetPmaRedirectJson -> {
            (activity.intent.extras ?: Bundle()).getString("pmaRedirect")
        }
        is PmaWindowOutput.GetNotificationId -> {
            (activity.intent.extras ?: Bundle()).run {
                // Bundle.getLong returns 0 for a missing key, so the key is checked first to tell
                // "no notification" (null) apart from an id of 0.
                if (containsKey("pmaNotificationId")) getLong("pmaNotificationId") else null
            }
        }
        is PmaWindowOutput.CreateLottieAnimationView -> {
            createLottieAnimationView(output.width, output.height, output.lottieJson)
        }
        is PmaWindowOutput.CreateRtspVideoView -> {
            createRtspVideoView(output.rtspVideoUrl)
        }
        is PmaWindowOutput.OpenPayment -> {
            openPayment(
                isTest = output.isTest,
                billId = output.billId,
                billDescription = output.billDescription,
                payeeId = output.payeeId,
                amountUah = output.amountUah,
                sdkKey = output.portmoneSdkKey,
            )
        }
        is PmaWindowOutput.TrackScreen -> trackScreen(output.screenId)
        is PmaWindowOutput.GoToPlugin -> TODO()
        is PmaWindowOutput.GetMaintenanceConfig -> getMaintenanceConfig(isTest = output.isTest)
    }

    private fun trackScreen(screenId: String) {
        // This logs a standard screen_view event. The screen class is always the literal
        // "Activity".
        FirebaseAnalytics.getInstance(thisApp).logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            Bundle().also {
                it.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenId)
                it.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Activity")
            }
        )
    }

    private fun openPayment(
        isTest: Boolean,
        billId: String,
        billDescription: String,
        payeeId: String,
        amountUah: Double,
        sdkKey: String
    ) {
        // The result does not come back here. It arrives in onActivityResult with
        // RequestCode.Payment.
        activity.startActivityForResult(
            cardPaymentContract.createIntent(
                /* context = */ activity,
                CardPaymentContractParams(
                    CardPaymentParams(
                        payeeId,
                        "direct_bill_id:" + billId,
                        false,
                        "UAH",
                        sdkKey,
                        null,
                        null,
                        null,
                        null,
                        amountUah,
                        billDescription,
                        true,
                        false,
                        isTest,
                    )
                )
            ),
            /* requestCode = */ RequestCode.Payment
        )
    }

    /**
     * A single contract instance per interface is used only to build the payment intent.
     */
    private val cardPaymentContract = CardPaymentContract()

    /**
     * Results with other request codes are ignored. For payment, any result code other than
     * RESULT_OK, such as the user backing out, is reported as PaymentCanceled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            RequestCode.Payment -> when (resultCode) {
                Activity.RESULT_OK -> call(PmaWindowInput.PaymentSuccess)
                else -> call(PmaWindowInput.PaymentCanceled)
            }
        }
    }
}
