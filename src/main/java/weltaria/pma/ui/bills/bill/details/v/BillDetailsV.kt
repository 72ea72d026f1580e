/*
 * Declares the bill details view as an AbstractView whose displayed state can be read and
 * replaced.
 */
package weltaria.pma.ui.bills.bill.details.v

import ic.ifaces.state.HasSettableState
import weltaria.pma.ui.common.v.AbstractView

interface BillDetailsV : AbstractView, HasSettableState<BillDetailsVState>
