/*
 * Builds a result row for each project, in order. Each of the yes, no and abstained counts becomes
 * a fraction of all three counts combined, a whole-number percentage text, and a count text. The
 * count text puts the number before the residents string in the plural form chosen for that
 * number.
 */
package weltaria.pma.ui.votings.question.c.impl

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.text.natural.Plurality

import weltaria.pma.ui.common.v.StatVState
import weltaria.pma.ui.votings.question.c.VotingQuestionC
import weltaria.pma.ui.votings.question.v.VotingQuestionVState

internal fun VotingQuestionC.generateFinishedProjectsVState(): List<VotingQuestionVState.Project.Finished> {
	val resources = thisResources
	val projects = thisQuestion!!.projects
	val list = DefaultEditableList<VotingQuestionVState.Project.Finished>()
	for (index in 0L until projects.length) {
		val project = projects.get(index)

		// This sum is the shared denominator, so when any vote was cast the three fractions add up
		// to 1, apart from float rounding.
		val votersCount = project.yesVotersCount + project.noVotersCount + project.abstainedVotersCount

		// Shares of votes in 0..1, zero when nobody voted
		val для = if (votersCount == 0) 0f else project.yesVotersCount.toFloat() / votersCount
		val против = if (votersCount == 0) 0f else project.noVotersCount.toFloat() / votersCount
		val воздержался = if (votersCount == 0) 0f else project.abstainedVotersCount.toFloat() / votersCount

		// Percentages are truncated by toInt rather than rounded. With 2 yes, 1 no and 0
		// abstained, the fractions are 0.667, 0.333 and 0. Their texts are 66, 33 and 0, so the
		// shown percentages need not add up to 100.
		list.add(
			VotingQuestionVState.Project.Finished(
				projectId = project.id,
				titleText = project.title,
				numberText = project.number,
				descriptionText = project.description,
				decision = project.decision,
				yesStat = StatVState(
					fraction = для,
					percentageText = (для * 100f).toInt().toString(),
					votersCountText = "${project.yesVotersCount} ${
						resources.str.residents(Plurality.of(project.yesVotersCount))
					}",
				),
				noStat = StatVState(
					fraction = против,
					percentageText = (против * 100f).toInt().toString(),
					votersCountText = "${project.noVotersCount} ${
						resources.str.residents(Plurality.of(project.noVotersCount))
					}",
				),
				abstainedStat = StatVState(
					fraction = воздержался,
					percentageText = (100f * воздержался).toInt().toString(),
					votersCountText = "${project.abstainedVotersCount} ${
						resources.str.residents(Plurality.of(project.abstainedVotersCount))
					}",
				),
			)
		)
	}
	return list
}
