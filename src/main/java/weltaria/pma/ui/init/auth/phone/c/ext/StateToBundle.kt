/*
 * Saves controller state into an Android Bundle and restores it, keyed by field name.
 */
package weltaria.pma.ui.init.auth.phone.c.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import weltaria.pma.ui.init.auth.phone.c.EnterPhoneNumberCState

fun EnterPhoneNumberCState.toBundle(): Bundle =
    Bundle(
        "phoneNumber" to phoneNumber,
        "isUserAgreeToTerms" to isUserAgreeToTerms,
    )

fun EnterPhoneNumberCState.Companion.fromBundle(bundle: Bundle): EnterPhoneNumberCState =
    EnterPhoneNumberCState(
        phoneNumber = bundle.getString("phoneNumber")!!,
        isUserAgreeToTerms = if (bundle.containsKey("isUserAgreeToTerms")) bundle.getBoolean("isUserAgreeToTerms") else null!!,
    )
