/*
 * Builds the stat bar state for one option of a survey. It takes each option's vote count and adds
 * one to the option just voted for. It then gives the chosen option's share of the total, its
 * percentage and its voter count text.
 */
package weltaria.pma.ui.surveys.common.view.impl

import ic.struct.list.ext.findIndex
import ic.util.text.natural.Plurality

import weltaria.pma.model.surveys.Survey
import weltaria.pma.ui.common.v.StatVState
import weltaria.pma.ui.res.PmaGuiResources

fun getSurveyStat(
        res: PmaGuiResources,
        survey: Survey,
        optionId: Long,
        justVotedOptionId: Long?
): StatVState {
    // optionId must match one of the survey's options, because this index is used to read
    // optionVotes.
    val selectedOptionIndex = survey.options.findIndex { it.id == optionId }
    val optionVotes = IntArray(
            size = survey.options.length.toInt()
    ) { index ->
        survey.options[index.toLong()].run {
            // Example: with counts 3 and 1 and the second option just voted, the counts become 3
            // and 2, so the total is 5 and the second option's fraction is 0.4.
            votesCount + if (id == justVotedOptionId) 1 else 0
        }
    }
    val totalVotes = optionVotes.sum()
    // Zero total gives 0 instead of dividing by zero. Fraction 2/5 gives percentageText "40",
    // truncated.
    val fraction = if (totalVotes == 0) 0f else optionVotes[selectedOptionIndex.toInt()].toFloat() / totalVotes
    return StatVState(
            fraction = fraction,
            percentageText = (100 * fraction).toInt().toString(),
            votersCountText = optionVotes[selectedOptionIndex.toInt()].let { "$it ${res.str.residents(Plurality.of(it))}" }
    )
}
