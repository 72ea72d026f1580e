/*
 * Converts BillsCState to and from an Android Bundle, with the profile stored as a nested bundle
 * under the "profile" key. Both functions must use the same key.
 */
package weltaria.pma.ui.bills.c.ext

import android.os.Bundle

import ic.android.util.bundle.Bundle

import weltaria.pma.model.profile.Profile
import weltaria.pma.model.profile.ext.fromBundle
import weltaria.pma.model.profile.ext.toBundle
import weltaria.pma.ui.bills.c.BillsCState

fun BillsCState.Companion.fromBundle(
    bundle: Bundle
): BillsCState =
    bundle.run {
        BillsCState(
            profile = getBundle("profile")
                .let { Profile.fromBundle(it!!) }
        )
    }


fun BillsCState.toBundle(): Bundle =
    Bundle(
        "profile" to profile.toBundle()
    )
