/*
 * Extension that returns a BillsC as itself.
 */
package weltaria.pma.ui.bills.c.impl

import weltaria.pma.ui.bills.c.BillsC

val BillsC.thisC: BillsC get() = this
