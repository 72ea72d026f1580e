/*
 * Records the user's vote for a project optimistically, redraws the question, then starts an
 * OnClickVoteThread that sends the vote in the background. While a project's votingTasks entry is
 * set, further clicks for that project are ignored, and cancelling that entry stops the thread.
 */
package weltaria.pma.ui.votings.question.c.impl

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import weltaria.pma.ui.votings.question.c.VotingQuestionC

internal fun VotingQuestionC.onClickVote(
    projectId: Long,
    myDecision: Boolean
) {

    // Clicking the decision that is already stored does nothing. With no vote yet (null), either
    // decision goes through.
    if (myVotes[projectId] == myDecision) return
    if (votingTasks[projectId] != null) return

    val votingsApi = this.votingsApi

    // Kept so a failure callback can put the previous vote back.
    val oldVote = myVotes[projectId]
    myVotes[projectId] = myDecision

    applyLoadedVState()

    votingTasks[projectId]?.cancel()

    val taskScope = CloseableTaskScope()
    val thread = OnClickVoteThread(
        taskScope = taskScope,
        votingsApi = votingsApi,
        question = this,
        projectId = projectId,
        myDecision = myDecision,
        oldVote = oldVote
    )
    try {
        thread.startBlockingOrThrowNotNeeded()
    } catch (e: NotNeededException) {
        throw RuntimeException("Service is already started")
    }
    // Cancelling stops the background thread and closes the scope so that no UI callback runs afterwards
    votingTasks[projectId] = object : Task {
        override fun cancel() {
            try {
                thread.stopNonBlockingOrThrowNotNeeded()
            } catch (e: NotNeededException) {
                // Thread is already stopped
            }
            taskScope.close()
        }
    }

}
