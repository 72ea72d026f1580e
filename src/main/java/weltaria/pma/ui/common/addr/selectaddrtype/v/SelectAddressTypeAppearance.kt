/*
 * Appearance contract: the presenter drives the screen by setting a SelectAddressTypeVState.
 */
package weltaria.pma.ui.common.addr.selectaddrtype.v

import ic.ifaces.stateful.SetState

interface SelectAddressTypeAppearance :
	SetState<SelectAddressTypeVState> {
}
