/*
 * Round-trips the SMS code screen state through an Android Bundle, storing the entered code and
 * the last request time in epoch milliseconds.
 */
package weltaria.pma.ui.init.auth.smscode.c.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import ic.util.time.Time
import weltaria.pma.ui.init.auth.smscode.c.EnterSmsCodePresentationState

fun EnterSmsCodePresentationState.toBundle(): Bundle = Bundle(
    "smsCode" to this.smsCode,
    "lastRequestTimeEpochMs" to this.lastRequestTime.epochMs
)

/**
 * Throws when either key is absent; the containsKey check matters because getLong would otherwise
 * return 0.
 */
fun EnterSmsCodePresentationState.Companion.fromBundle(bundle: Bundle): EnterSmsCodePresentationState =
    EnterSmsCodePresentationState(
        smsCode = bundle.getString("smsCode")!!,
        lastRequestTime = Time(
            (if (bundle.containsKey("lastRequestTimeEpochMs")) bundle.getLong("lastRequestTimeEpochMs") else null)!!
        )
    )
