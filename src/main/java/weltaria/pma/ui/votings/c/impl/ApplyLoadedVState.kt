/*
 * Turns the stored voting list into the loaded view state. An empty list gives Empty. Otherwise
 * votings are split by status into four groups, and each group is mapped to item states using
 * resources. A group with no entries is passed as null.
 */
package weltaria.pma.ui.votings.c.impl

import ic.base.escape.skip.Skip
import ic.struct.collection.ext.copy.copyConvertToList
import ic.struct.list.List
import weltaria.pma.model.votings.Voting
import weltaria.pma.ui.votings.c.VotingsC
import weltaria.pma.ui.votings.common.v.VotingsItemVState
import weltaria.pma.ui.votings.v.VotingsVState

internal fun VotingsC.applyLoadedVState() {
    // Runs only after thisVotings is set; a null list throws here.
    val thisVotings = thisVotings!!
    // Throwing Skip inside copyConvertToList drops that element, so only votings meeting the
    // condition are copied.
    fun List<Voting>.filter(condition: (Voting) -> Boolean) = copyConvertToList { if (condition(it)) it else throw Skip }
    fun List<Voting>.emptyAsNull() = if (length == 0L) null else this
    fun List<Voting>.map(convert: (Voting) -> VotingsItemVState) = copyConvertToList(convert)
    v.state = when {
        thisVotings.length == 0L -> VotingsVState.Loaded.Empty
        else -> {
            val currentVotings = thisVotings
                .filter { it.status == Voting.Status.Current || it.status == Voting.Status.Counting }
                .emptyAsNull()
            val upcomingVotings = thisVotings
                .filter { it.status == Voting.Status.Upcoming }
                .emptyAsNull()
            // Archive votings land in both the finished group and the archive group. For example,
            // a single Archive voting makes both finishedVotings and archiveVotings non-null.
            val finishedVotings = thisVotings
                .filter { it.status == Voting.Status.Finished || it.status == Voting.Status.Archive }
                .emptyAsNull()
            val archiveVotings = thisVotings
                .filter { it.status == Voting.Status.Archive }
                .emptyAsNull()
            val currentVStates = currentVotings?.map { it.toVState(resources) }
            val upcomingVStates = upcomingVotings?.map { it.toVState(resources) }
            val finishedVStates = finishedVotings?.map { it.toVState(resources) }
            val archiveVStates = archiveVotings?.map { it.toVState(resources) }
            VotingsVState.Loaded.NonEmpty(
                currentVStates,
                upcomingVStates,
                finishedVStates,
                archiveVStates
            )
        }
    }
}
