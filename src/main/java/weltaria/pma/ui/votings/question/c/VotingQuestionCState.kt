/*
 * Holds the voting and question ids for the screen. The empty companion exists so that fromBundle
 * can be attached to it as an extension.
 */
package weltaria.pma.ui.votings.question.c

data class VotingQuestionCState(
	val votingId: Long,
	val questionId: Long,
) {

	companion object

}
