/*
 * View side of address selection: anything that accepts a SelectAddressVState.
 */
package weltaria.pma.ui.common.addr.selectaddr.v

import ic.ifaces.stateful.SetState

interface SelectAddressV : SetState<SelectAddressVState>
