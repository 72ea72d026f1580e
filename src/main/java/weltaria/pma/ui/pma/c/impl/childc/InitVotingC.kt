/*
 * Builds the voting child controller: back, auth, question and voters moves go through PmaC's
 * navigation functions, while URLs and documents are handed to the environment, which also
 * supplies resources and the VotingsApi on each access.
 */
package weltaria.pma.ui.pma.c.impl.childc

import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.ui.documents.document.SignMode
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.c.impl.innav.goToAuth
import weltaria.pma.ui.pma.c.impl.innav.goToVoters
import weltaria.pma.ui.pma.c.impl.innav.goToVotingQuestion
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.voting.c.VotingC

internal fun PmaC.initVotingC(): VotingC {
    return object : VotingC() {

        /**
         * Used as returned, with no cast, unlike the request child's resources.
         */
        override val resources: PmaGuiResources get() = environment.getResources()
        override val votingsApi: VotingsApi get() = environment.getVotingsApi()

        override fun goToAuth() =
            this@initVotingC.goToAuth()

        override fun goBack() =
            this@initVotingC.goBack()

        /**
         * Calling it on PmaC selects the top-level goToVotingQuestion; both ids are forwarded unchanged.
         */
        override fun goToQuestion(votingId: Long, questionId: Long) = this@initVotingC.goToVotingQuestion(
            votingId = votingId,
            questionId = questionId,
        )

        /**
         * Handled by the environment rather than by a change of PmaC's state.
         */
        override fun goToUrl(url: String)
            = environment.openUrl(url)

        override fun goToVoters(votingId: Long) = this@initVotingC.goToVoters(
            votingId = votingId
        )

        /**
         * Renames title to documentTitle for the environment and passes signMode through,
         * including null.
         */
        override fun goToDocument(title: String, pdfUrl: String, signMode: SignMode?) =
            environment.goToDocument(
                documentTitle = title,
                pdfUrl = pdfUrl,
                signMode = signMode
            )
    }
}
