/*
 * Describes one row of a voting list in one of three states that share an id, a title and an
 * optional description. Upcoming and current rows add a remaining-time text, while finished rows
 * add an end-date text.
 */
package weltaria.pma.ui.votings.common.v

sealed class VotingsItemVState {

    abstract val votingId: Long

    abstract val titleText: String

    abstract val descriptionText: String?

    data class Upcoming(
        override val votingId: Long,
        override val titleText: String,
        override val descriptionText: String?,
        val remainingTimeText: String,
    ) : VotingsItemVState()

    data class Current(
        override val votingId: Long,
        override val titleText: String,
        override val descriptionText: String?,
        val remainingTimeText: String,
    ) : VotingsItemVState()

    /**
     * Unlike the status type, list items have no counting state.
     */
    data class Finished(
        override val votingId: Long,
        override val titleText: String,
        override val descriptionText: String?,
        val endDateText: String,
    ) : VotingsItemVState()

}
