/*
 * Holds the voting id that VotersC saves and restores as its state.
 */
package weltaria.pma.ui.votings.voters.c

data class VotersCState (
	val votingId: Long
) {

	companion object

}
