/*
 * Saves a bill details state into an Android Bundle and restores it, keeping the bill as a nested
 * bundle under the "bill" key; restoring throws if that key is absent.
 */
package weltaria.pma.ui.bills.bill.details.c.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import weltaria.pma.model.bills.Bill
import weltaria.pma.model.bills.ext.fromBundle
import weltaria.pma.model.bills.ext.toBundle
import weltaria.pma.ui.bills.bill.details.c.BillDetailsCState

fun BillDetailsCState.toBundle(): Bundle =
    Bundle("bill" to bill.toBundle())


fun BillDetailsCState.Companion.fromBundle(bundle: Bundle): BillDetailsCState =
    BillDetailsCState(
        bill = bundle.getBundle("bill")!!.let(Bill.Companion::fromBundle),
    )
