/*
 * Models every state a voting question screen can show: loading, a failure, or a loaded question
 * in one of four phases. Each loaded phase shares the title, number, images and documents, but
 * narrows which Project variant its list may hold. A renderer that matches on the phase therefore
 * knows at compile time which per-project fields, such as the user's decision or the final
 * statistics, are present.
 */
package weltaria.pma.ui.votings.question.v

import ic.struct.list.List
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.common.v.ImageVState
import weltaria.pma.ui.common.v.StatVState
import weltaria.pma.ui.votings.common.v.VotingDocumentVState

sealed class VotingQuestionVState {

    /**
     * A singleton with no data, so every loading state is the same instance and compares equal.
     */
    object Loading : VotingQuestionVState()

    data class Failure(
        val failure: FailureVState
    ) : VotingQuestionVState()

    /**
     * Shared fields can be read through Loaded without matching the phase; only the element type
     * of projects changes per subclass.
     */
    sealed class Loaded : VotingQuestionVState() {
        abstract val titleText: String
        abstract val numberText: String?
        abstract val images: List<ImageVState>?
        abstract val documents: List<VotingDocumentVState>?
        abstract val projects: List<Project>

        data class Upcoming(
            override val titleText: String,
            override val numberText: String?,
            override val images: List<ImageVState>?,
            override val documents: List<VotingDocumentVState>?,
            override val projects: List<Project.Upcoming>
        ) : Loaded()

        /**
         * This is the only phase whose list accepts any Project variant, so Voteable, Voted and
         * other variants may appear together here.
         */
        data class Current(
            override val titleText: String,
            override val numberText: String?,
            override val images: List<ImageVState>?,
            override val documents: List<VotingDocumentVState>?,
            override val projects: List<Project>
        ) : Loaded()

        /**
         * Holds only Voted projects, so each item exposes myDecision but never the tally fields
         * that Finished carries.
         */
        data class Counting(
            override val titleText: String,
            override val numberText: String?,
            override val images: List<ImageVState>?,
            override val documents: List<VotingDocumentVState>?,
            override val projects: List<Project.Voted>
        ) : Loaded()

        data class Finished(
            override val titleText: String,
            override val numberText: String?,
            override val images: List<ImageVState>?,
            override val documents: List<VotingDocumentVState>?,
            override val projects: List<Project.Finished>
        ) : Loaded()
    }

    sealed class Project {
        abstract val projectId: Long
        abstract val titleText: String
        abstract val numberText: String?
        abstract val descriptionText: String?

        data class Upcoming(
            override val projectId: Long,
            override val titleText: String,
            override val numberText: String?,
            override val descriptionText: String?
        ) : Project()

        /**
         * myDecision is nullable, giving three possible states rather than just yes or no.
         */
        data class Voteable(
            override val projectId: Long,
            override val titleText: String,
            override val numberText: String?,
            override val descriptionText: String?,
            val myDecision: Boolean?
        ) : Project()

        data class Voted(
            override val projectId: Long,
            override val titleText: String,
            override val numberText: String?,
            override val descriptionText: String?,
            val myDecision: Boolean?
        ) : Project()

        /**
         * Unlike myDecision, decision is non-null here, and each of the three StatVState fields
         * backs one outcome: yes, no or abstained.
         */
        data class Finished(
            override val projectId: Long,
            override val titleText: String,
            override val numberText: String?,
            override val descriptionText: String?,
            val decision: Boolean,
            val yesStat: StatVState,
            val noStat: StatVState,
            val abstainedStat: StatVState
        ) : Project()
    }
}
