/*
 * Maps a Voting to the list item view state its status calls for. Upcoming and Current votings get
 * a text for the time remaining, measured from the current time. Every other status gets the
 * Finished item with a formatted end date.
 */
package weltaria.pma.ui.votings.c.impl

import ic.system.funs.currentEpochTimeMs
import ic.util.locale.currentLocale
import ic.util.text.time.formatTime
import ic.util.time.Time
import weltaria.pma.model.votings.Voting
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.common.impl.formatDuration
import weltaria.pma.ui.votings.common.v.VotingsItemVState

internal fun Voting.toVState(res: PmaGuiResources) : VotingsItemVState =
    when (status) {
        Voting.Status.Upcoming -> {
            // For an upcoming voting the remaining time runs from now until startTime, and
            // formatDuration turns it into text.
            val duration = startTime - Time(currentEpochTimeMs)
            VotingsItemVState.Upcoming(
                votingId = id,
                titleText = title,
                descriptionText = description,
                remainingTimeText = formatDuration(res, duration)
            )
        }
        Voting.Status.Current -> {
            // A current voting counts down to endTime instead of startTime.
            val duration = endTime - Time(currentEpochTimeMs)
            VotingsItemVState.Current(
                votingId = id,
                titleText = title,
                descriptionText = description,
                remainingTimeText = formatDuration(res, duration)
            )
        }
        // Counting, Finished, Canceled and Archive all map to the same Finished item, so the list
        // shows them alike.
        Voting.Status.Counting,
        Voting.Status.Finished,
        Voting.Status.Canceled,
        Voting.Status.Archive -> {
            // The end date uses a two-digit day and month and a four-digit year, separated by
            // dots, in the current locale.
            VotingsItemVState.Finished(
                votingId = id,
                titleText = title,
                descriptionText = description,
                endDateText = endTime.formatTime("dd.MM.yyyy", currentLocale, false)
            )
        }
    }
