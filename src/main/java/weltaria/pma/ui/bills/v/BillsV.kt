/*
 * Declares the bills screen view, whose whole display is one settable BillsVState.
 */
package weltaria.pma.ui.bills.v

import ic.ifaces.state.HasSettableState

import weltaria.pma.ui.common.v.AbstractView

interface BillsV: AbstractView, HasSettableState<BillsVState>
