/*
 * Holds the voting id that VotingC's state setter loads and its getter returns.
 */
package weltaria.pma.ui.votings.voting.c

data class VotingCState(
	val votingId: Long
) {

	companion object

}
