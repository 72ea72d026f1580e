/*
 * Switches PmaC to the voting state for a voting id, passing the current state along.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.model.votings.Voting
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.votings.voting.c.VotingCState

internal fun PmaC.goToVoting(votingId: Long) {
	setState(
		PmaCState.Voting(
			votingCState = VotingCState(votingId),
			state
		),
		Unit
	)
}

@Deprecated(
	message = "To remove"
)
/**
 * Deprecated overload that only forwards the id of the given Voting to the id-based version.
 */
internal fun PmaC.goToVoting(voting: Voting) {
	goToVoting(votingId = voting.id)
}
