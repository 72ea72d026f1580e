/*
 * Maps each project, in order, to a view state for a voting in progress. The project is Voted when
 * the voting details are signed and Voteable otherwise. Both require thisVotingDetails and
 * thisQuestion to be set.
 */
package weltaria.pma.ui.votings.question.c.impl

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

import weltaria.pma.ui.votings.question.c.VotingQuestionC
import weltaria.pma.ui.votings.question.v.VotingQuestionVState

internal fun VotingQuestionC.generateCurrentProjectsVState(): List<VotingQuestionVState.Project> {
	val votingDetails = thisVotingDetails!!
	val projects = thisQuestion!!.projects
	val list = DefaultEditableList<VotingQuestionVState.Project>()
	for (index in 0L until projects.length) {
		val project = projects.get(index)
		// In both branches the shown decision is the entry in myVotes for the project id if there
		// is one. Only otherwise does it fall back to the project's own myDecision.
		list.add(
			if (votingDetails.isSigned) VotingQuestionVState.Project.Voted(
				projectId = project.id,
				titleText = project.title,
				numberText = project.number,
				descriptionText = project.description,
				myDecision = myVotes[project.id] ?: project.myDecision
			)
			else VotingQuestionVState.Project.Voteable(
				projectId = project.id,
				titleText = project.title,
				numberText = project.number,
				descriptionText = project.description,
				myDecision = myVotes[project.id] ?: project.myDecision
			)
		)
	}
	return list
}
