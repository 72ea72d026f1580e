/*
 * Switches PmaC to the voters state for a voting id, passing the current state along.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.votings.voters.c.VotersCState

internal fun PmaC.goToVoters(votingId: Long) {
	setState(
		PmaCState.Voters(
			votersCState = VotersCState(votingId),
			state
		),
		Unit
	)
}
