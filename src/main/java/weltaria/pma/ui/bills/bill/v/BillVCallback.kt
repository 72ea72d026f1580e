/*
 * Receives user actions from the bill screen: back, amount edits, details and pay.
 */
package weltaria.pma.ui.bills.bill.v

interface BillVCallback {
	
    fun notifyClickBack()

    fun notifyAmountTextChanged(text: String)

    fun notifyClickDetails()

    fun notifyClickPay()

}
