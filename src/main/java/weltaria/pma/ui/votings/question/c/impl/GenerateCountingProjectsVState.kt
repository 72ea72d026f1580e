/*
 * Maps each project of the current question, in order, to a Voted view state. myDecision comes
 * only from the loaded project; unlike the Current generator, myVotes is not consulted here.
 * thisQuestion must be non-null.
 */
package weltaria.pma.ui.votings.question.c.impl

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

import weltaria.pma.ui.votings.question.c.VotingQuestionC
import weltaria.pma.ui.votings.question.v.VotingQuestionVState

internal fun VotingQuestionC.generateCountingProjectsVState(): List<VotingQuestionVState.Project.Voted> {
	val projects = thisQuestion!!.projects
	val list = DefaultEditableList<VotingQuestionVState.Project.Voted>()
	for (index in 0L until projects.length) {
		val project = projects.get(index)
		list.add(
			VotingQuestionVState.Project.Voted(
				projectId = project.id,
				titleText = project.title,
				numberText = project.number,
				descriptionText = project.description,
				myDecision = project.myDecision
			)
		)
	}
	return list
}
