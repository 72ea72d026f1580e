/*
 * Saves and restores the requests controller state in an Android Bundle, keeping the visibility
 * under "requestsVisibility" as its nameId.
 */
package weltaria.pma.ui.requests.c.ext

import android.os.Bundle

import ic.android.util.bundle.Bundle

import weltaria.pma.model.requests.Request
import weltaria.pma.model.requests.ext.byNameId
import weltaria.pma.model.requests.ext.nameId
import weltaria.pma.ui.requests.c.RequestsCState

fun RequestsCState.toBundle(): Bundle {
    return Bundle(
        "requestsVisibility" to requestsVisibility.nameId
    )
}

fun RequestsCState.Companion.fromBundle(bundle: Bundle): RequestsCState {
    // The !! throws if the key is missing, so the bundle must come from toBundle.
    return RequestsCState(
        requestsVisibility =
        Request.Visibility.byNameId(bundle.getString("requestsVisibility")!!)
    )
}
