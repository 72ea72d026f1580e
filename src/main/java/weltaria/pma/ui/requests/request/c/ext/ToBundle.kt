/*
 * Converts a RequestCState to and from an Android Bundle under fixed string keys, with the request
 * stored as a nested bundle. fromBundle reads back exactly the keys that toBundle writes.
 */
package weltaria.pma.ui.requests.request.c.ext

import android.os.Bundle

import ic.android.util.bundle.Bundle

import weltaria.pma.model.requests.Request
import weltaria.pma.model.requests.ext.fromBundle
import weltaria.pma.model.requests.ext.toBundle
import weltaria.pma.ui.requests.request.c.RequestCState

/** @see RequestCState.fromBundle */
fun RequestCState.toBundle(): Bundle {
    return Bundle(
        "request" to request.toBundle(),
        "isRateDialogAlreadyShown" to isRateDialogAlreadyShown,
        "isAlreadyRated" to isAlreadyRated,
    )
}

fun RequestCState.Companion.fromBundle(bundle: Bundle): RequestCState {
    return RequestCState(
        request = Request.fromBundle(bundle.getBundle("request")!!),
        isRateDialogAlreadyShown = (if (bundle.containsKey("isRateDialogAlreadyShown")) bundle.getBoolean("isRateDialogAlreadyShown") else null)!!,
        isAlreadyRated = (if (bundle.containsKey("isAlreadyRated")) bundle.getBoolean("isAlreadyRated") else null)!!,
    )
}
