/*
 * Declares the voters view contract: an AbstractView whose VotersVState can be read and replaced.
 */
package weltaria.pma.ui.votings.voters.v

import ic.ifaces.state.HasSettableState
import weltaria.pma.ui.common.v.AbstractView

interface VotersV : AbstractView, HasSettableState<VotersVState>
