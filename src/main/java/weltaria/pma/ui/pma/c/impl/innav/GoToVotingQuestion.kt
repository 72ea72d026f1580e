/*
 * Switches PmaC to the state for one question of a voting, passing both ids and the current state
 * along.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.votings.question.c.VotingQuestionCState

internal fun PmaC.goToVotingQuestion(votingId: Long, questionId: Long) {
	setState(
		PmaCState.VotingQuestion(
			votingQuestionCState = VotingQuestionCState(votingId, questionId),
			state
		),
		Unit
	)
}
