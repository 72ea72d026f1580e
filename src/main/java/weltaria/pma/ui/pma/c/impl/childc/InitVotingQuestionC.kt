/*
 * Builds the voting-question child controller, taking resources and VotingsApi from PmaC's
 * environment and forwarding back and auth navigation to PmaC.
 */
package weltaria.pma.ui.pma.c.impl.childc

import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.c.impl.innav.goToAuth
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.question.c.VotingQuestionC

internal fun PmaC.initVotingQuestionC(): VotingQuestionC {
    return object : VotingQuestionC() {

        override val resources: PmaGuiResources get() = environment.getResources()
        override val votingsApi: VotingsApi get() = environment.getVotingsApi()

        override fun goToAuth() = this@initVotingQuestionC.goToAuth()

        override fun goBack() = this@initVotingQuestionC.goBack()

        /**
         * Documents opened from a question always carry signMode null, unlike VotingC, which
         * passes its caller's sign mode through.
         */
        override fun goToDocument(documentTitle: String, documentPdfUrl: String) =
            environment.goToDocument(
                documentTitle = documentTitle,
                pdfUrl = documentPdfUrl,
                signMode = null
            )
    }
}
