/*
 * Models a voting's status as four display states, and only Counting carries no text, as a single
 * shared object.
 */
package weltaria.pma.ui.votings.common.v

sealed class VotingStatusVState {

    data class Upcoming(
        val timerText: String
    ) : VotingStatusVState()

    data class Current(
        val timerText: String
    ) : VotingStatusVState()

    data object Counting : VotingStatusVState()

    data class Finished(
        val finishDateText: String
    ) : VotingStatusVState()

}
