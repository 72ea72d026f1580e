/*
 * Turns the bill controller's state into a BillVState and pushes it to the view. It formats the
 * bill date with a Ukrainian locale and decides whether the pay block appears and how.
 */
package weltaria.pma.ui.bills.bill.c.impl

import ic.util.locale.Locale
import ic.util.text.time.formatTime
import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.model.residents.Resident
import weltaria.pma.ui.bills.bill.c.BillC
import weltaria.pma.ui.bills.bill.v.BillVState
import weltaria.pma.ui.common.v.ButtonVState

internal fun BillC.applyVState() {
    // The pay block is built only when the selected address's resident type is Owner; otherwise it
    // is null. While updateBillTask is non-null, the amount is locked and the button shows
    // Waiting. Otherwise the button is Active only if the amount text parses as a Double, so "150"
    // enables it while "150,5" or an empty field leaves it Inactive.
    subject.setState(
        BillVState(
            userFullNameText = state.profile.fullName,
            addressText = state.profile.getSelectedAddress().description,
            billTitleText = state.bill.title,
            billDescriptionText = state.bill.description,
            dateText = state.bill.date.formatTime("dd MMMM yyyy", Locale("uk", "UA"), false),
            personalAccountText = state.bill.personalAccount,
            accruedText = state.bill.accruedUah.toString(),
            payBlock =
            if (state.profile.getSelectedAddress().residentType == Resident.Type.Owner)
                BillVState.PayBlock(
                    recommendedAmountText = state.bill.recommendedAmountUah.toString(),
                    amountText = state.amountUahText,
                    isAmountTextEditable = updateBillTask == null,
                    payButtonState =
                    if (updateBillTask == null)
                        if (state.amountUahText.toDoubleOrNull() == null)
                            ButtonVState.Inactive
                        else
                            ButtonVState.Active
                    else
                        ButtonVState.Waiting
                )
            else
                null
        ),
        Unit
    )
}
