/*
 * Builds a BillDetailsV that holds no state itself and passes every read and write of state to the
 * given getter and setter.
 */
package weltaria.pma.ui.bills.bill.details.v

fun BillDetailsV(
    getState: () -> BillDetailsVState,
    setState: (BillDetailsVState) -> Unit,
): BillDetailsV = object : BillDetailsV {
    override var state: BillDetailsVState
        get() = getState()
        set(value) { setState(value) }
}
