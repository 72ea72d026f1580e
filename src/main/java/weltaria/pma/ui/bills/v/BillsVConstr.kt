/*
 * Builds a BillsV that holds no state itself; each read or write of state goes to the given
 * functions.
 */
package weltaria.pma.ui.bills.v

fun BillsV(
    getState: () -> BillsVState,
    setState: (BillsVState) -> Unit
) =
    object : BillsV {

        override var state: BillsVState
            get() = getState()
            set(value) { setState(value) }

    }
