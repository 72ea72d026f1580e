/*
 * Votings screen view contract: an AbstractView whose VotingsVState can be read and replaced.
 */
package weltaria.pma.ui.votings.v

import ic.ifaces.state.HasSettableState

import weltaria.pma.ui.common.v.AbstractView

interface VotingsV : AbstractView, HasSettableState<VotingsVState>
