/*
 * Builds the VotersC child that PmaC hands to the voters screen. Its resources and votings API are
 * read from PmaC's environment on each access, and its goBack and goToAuth calls are passed on to
 * PmaC's own navigation.
 */
package weltaria.pma.ui.pma.c.impl.childc

import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.c.impl.innav.goToAuth
import weltaria.pma.ui.res.PmaResources
import weltaria.pma.ui.votings.voters.c.VotersC

internal fun PmaC.initVotersC(): VotersC {
    return object : VotersC() {

        /**
         * Throws ClassCastException unless environment.resources is a PmaResources; VotingC and
         * VotingQuestionC use it uncast.
         */
        override val resources: PmaResources get() = environment.getResources() as PmaResources
        override val votingsApi: VotingsApi get() = environment.getVotingsApi()

        /**
         * The qualified receiver sends the call to PmaC's top-level goToAuth instead of back into
         * this override.
         */
        override fun goToAuth() =
            this@initVotersC.goToAuth()

        override fun goBack() =
            this@initVotersC.goBack()
    }
}
