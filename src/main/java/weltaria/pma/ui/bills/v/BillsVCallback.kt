/*
 * Receives the bills screen's user actions: going back, or tapping a bill identified by its id.
 */
package weltaria.pma.ui.bills.v

interface BillsVCallback {
	fun notifyClickBack(): Unit
	fun notifyClickBill(billId: String): Unit
}
