/*
 * Describes one voting: title, optional description, time window and a closed-set status.
 */
package weltaria.pma.model.votings

import ic.util.time.Time

data class Voting(
    val id: Long,
    val title: String,
    val description: String?,
    val startTime: Time,
    val endTime: Time,
    val status: Status
) {

    /**
     * Sealed, so an exhaustive when needs no else branch.
     */
    sealed class Status {
        object Upcoming  : Status()
        object Current   : Status()
        object Archive   : Status()
        object Finished  : Status()
        object Counting  : Status()
        object Canceled  : Status()
    }

}
