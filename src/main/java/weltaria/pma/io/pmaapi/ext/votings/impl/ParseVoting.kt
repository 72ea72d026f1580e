/*
 * Builds a Voting from one JSON entry of the votings list. Some problems raise Skip, so callers
 * such as getVotings can drop the entry, while others throw and stop the caller: a missing "id"
 * throws NullPointerException, and missing or malformed times throw RuntimeException.
 */
package weltaria.pma.io.pmaapi.ext.votings.impl

import ic.base.annotations.Throws
import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.base.throwables.UnableToParseException
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.locale.Locale
import ic.util.time.Time
import ic.util.time.ext.parseOrThrowUnableToParse

import weltaria.pma.model.votings.Voting

@Throws(Exception::class)
@Skippable
internal fun parseVotingOrSkip(votingJson: JsonObject): Voting {

    val votingId: Long = votingJson.getAsInt64OrNull("id") !!
    // The name defaults to "" while desc stays null when absent, matching the nullable
    // description.
    val name: String = votingJson.getAsStringOrNull("name") ?: ""
    val desc: String? = votingJson.getAsStringOrNull("desc")
    val startedAt: Time = (votingJson.getAsStringOrNull("started_at") ?: throw RuntimeException("key: started_at"))
        .let { string ->

            try {
                // Both timestamps must match year-month-day hours:minutes:seconds on a 24-hour
                // clock, and the rethrown error's message carries the rejected string.
                Time.parseOrThrowUnableToParse(string, "yyyy-MM-dd HH:mm:ss", Locale("en", "GB"))
            } catch (e: UnableToParseException) {
                throw RuntimeException("string: $string")
            }
        }
    val endedAt: Time = (votingJson.getAsStringOrNull("ended_at") ?: throw RuntimeException("key: ended_at"))
        .let { string ->

            try {
                Time.parseOrThrowUnableToParse(string, "yyyy-MM-dd HH:mm:ss", Locale("en", "GB"))
            } catch (e: UnableToParseException) {
                throw RuntimeException("string: $string")
            }
        }
    // Only a missing or unknown status text raises Skip; for example "progress" maps to Current
    // and "message" to Upcoming.
    val status: Voting.Status = (votingJson.getAsStringOrNull("status") ?: throw Skip).let { string ->

        when (string) {

            "message" -> {
                Voting.Status.Upcoming
            }
            "progress" -> {
                Voting.Status.Current
            }
            "counting" -> {
                Voting.Status.Counting
            }
            "cancelled" -> {
                Voting.Status.Canceled
            }
            "done" -> {
                Voting.Status.Finished
            }
            "archive" -> {
                Voting.Status.Archive
            }
            else -> {
                throw Skip
            }
        }
    }

    return Voting(
        id = votingId,
        title = name,
        description = desc,
        startTime = startedAt,
        endTime = endedAt,
        status = status
    )
}
