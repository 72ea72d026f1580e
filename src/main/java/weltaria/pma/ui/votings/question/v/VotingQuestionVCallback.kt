/*
 * Reports back clicks, document opens and no or yes votes on a project.
 */
package weltaria.pma.ui.votings.question.v

interface VotingQuestionVCallback {

    fun notifyClickBack()

    fun notifyClickDocument(documentId: Long)

    fun notifyClickNo(projectId: Long)

    fun notifyClickYes(projectId: Long)

}
