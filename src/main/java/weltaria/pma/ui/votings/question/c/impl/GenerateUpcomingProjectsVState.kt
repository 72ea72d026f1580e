/*
 * Maps each project of the current question, in order, to an Upcoming view state. That state
 * carries only the id, title, number and description, with no decision or vote counts.
 * thisQuestion must be non-null.
 */
package weltaria.pma.ui.votings.question.c.impl

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

import weltaria.pma.ui.votings.question.c.VotingQuestionC
import weltaria.pma.ui.votings.question.v.VotingQuestionVState

internal fun VotingQuestionC.generateUpcomingProjectsVState(): List<VotingQuestionVState.Project.Upcoming> {
	val projects = thisQuestion!!.projects
	val list = DefaultEditableList<VotingQuestionVState.Project.Upcoming>()
	for (index in 0L until projects.length) {
		val project = projects.get(index)
		list.add(
			VotingQuestionVState.Project.Upcoming(
				projectId = project.id,
				titleText = project.title,
				numberText = project.number,
				descriptionText = project.description,
			)
		)
	}
	return list
}
