/*
 * Holds the display texts for the bill screen, with an optional payment block.
 */
package weltaria.pma.ui.bills.bill.v

import weltaria.pma.ui.common.v.ButtonVState

data class BillVState(
    val userFullNameText: String?,
    val addressText: String,
    val billTitleText: String,
    val billDescriptionText: String,
    val personalAccountText: String,
    val dateText: String,
    val accruedText: String,
    val payBlock: PayBlock?,
) {

	/**
	 * Holds the payment section's data, where isAmountTextEditable says whether amountText may be
	 * edited apart from recommendedAmountText.
	 */
	data class PayBlock(
		val recommendedAmountText: String,
		val amountText: String,
		val isAmountTextEditable: Boolean,
		val payButtonState: ButtonVState,
	)

}
