/*
 * Maps a time to Upcoming before startTime, Finished at or after endTime, otherwise Current.
 */
package weltaria.pma.model.votings.ext

import ic.util.time.Time
import weltaria.pma.model.votings.Voting

fun Voting.getInferredStatus(now: Time) = when {
	now < startTime -> Voting.Status.Upcoming
	now >= endTime -> Voting.Status.Finished
	else -> Voting.Status.Current
}
