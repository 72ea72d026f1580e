/*
 * Receives item clicks from the votings view, identified by the voting's id.
 */
package weltaria.pma.ui.votings.v

interface VotingsVCallback {

   fun notifyClickItem(votingId: Long)

}
