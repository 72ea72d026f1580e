package weltaria.pma.io.surveys.impl

import ic.struct.collection.ext.copy.copyConvertToList
import weltaria.pma.io.surveys.cache.cachedVotes
import weltaria.pma.io.surveys.getportion.SurveysPortion
import weltaria.pma.model.surveys.Survey

// Applies locally cached votes that the server doesn't reflect yet
internal fun SurveysPortion.modifyVotes() : SurveysPortion {
    // copy keeps nextPortionId as is; only the surveys are replaced.
    return copy(
        surveys = surveys.copyConvertToList { originalSurvey ->

            val vote = cachedVotes[originalSurvey.id]

            when {
                vote == null -> originalSurvey
                // When the cached vote already equals myVote, the counts are kept unchanged.
                vote == originalSurvey.myVote -> originalSurvey
                else -> {
                    fun Survey.Option.modify() : Survey.Option {
                        // The selected option gains one vote, e.g. 8 becomes 9; the previously voted
                        // option loses one; other options keep their counts.
                        val previousOptionId = originalSurvey.myVote?.selectedOptionId
                        if (vote.selectedOptionId == id && previousOptionId != id) return copy(votesCount = votesCount + 1)
                        else if (previousOptionId == id && vote.selectedOptionId != id) return copy(votesCount = votesCount - 1)
                        else return this
                    }

                    originalSurvey.copy(
                        myVote = vote,
                        options = originalSurvey.options.copyConvertToList { it.modify() }
                    )
                }
            }
        }
    )
}
