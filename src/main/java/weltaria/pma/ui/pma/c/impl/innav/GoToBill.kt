/*
 * Opens a bill screen for the given profile and bill, storing the current state as previousState
 * so goBack can return to it.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.model.bills.Bill
import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.bills.bill.c.BillCState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.goToBill(profile: Profile, bill: Bill) {
    setState(PmaCState.Bill(
        billCState = BillCState(
            profile = profile,
            bill = bill
        ),
        previousState = state
    ))
}
