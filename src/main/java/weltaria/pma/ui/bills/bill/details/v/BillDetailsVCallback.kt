/*
 * Receives the back click from the bill details view.
 */
package weltaria.pma.ui.bills.bill.details.v

interface BillDetailsVCallback {
    fun notifyClickBack()
}
