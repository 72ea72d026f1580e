/*
 * Residents screen view: an abstract view whose display is set through one ResidentsVState.
 */
package weltaria.pma.ui.residents.v

import ic.ifaces.stateful.SetState
import weltaria.pma.ui.common.v.AbstractView

interface ResidentsV: AbstractView, SetState<ResidentsVState>
