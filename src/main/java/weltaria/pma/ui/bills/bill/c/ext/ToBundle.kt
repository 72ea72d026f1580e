/*
 * Saves and restores BillCState through an Android Bundle, storing the profile and the bill as
 * nested bundles under fixed keys.
 */
package weltaria.pma.ui.bills.bill.c.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import weltaria.pma.model.bills.Bill
import weltaria.pma.model.bills.ext.fromBundle
import weltaria.pma.model.bills.ext.toBundle
import weltaria.pma.model.profile.Profile
import weltaria.pma.model.profile.ext.fromBundle
import weltaria.pma.model.profile.ext.toBundle
import weltaria.pma.ui.bills.bill.c.BillCState

fun BillCState.toBundle(): Bundle =
    Bundle(
        "profile" to profile.toBundle(),
        "bill" to bill.toBundle(),
        "amountUahText" to amountUahText
    )

/**
 * Reads the keys toBundle writes; if any key is missing, the non-null assertion throws rather than
 * building a partial state.
 */
fun BillCState.Companion.fromBundle(bundle: Bundle): BillCState =
    BillCState(
        profile = Profile.fromBundle(bundle.getBundle("profile")!!),
        bill = Bill.fromBundle(bundle.getBundle("bill")!!),
        amountUahText = bundle.getString("amountUahText")!!
    )
