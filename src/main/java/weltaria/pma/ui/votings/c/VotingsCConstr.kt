/*
 * Builds a VotingsC from plain values and functions, with each abstract member forwarding to the
 * matching argument.
 */
package weltaria.pma.ui.votings.c

import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.model.votings.Voting
import weltaria.pma.ui.res.PmaGuiResources

@Suppress("FunctionName")
fun VotingsC(
    resources: PmaGuiResources,
    getVotingsApi: () -> VotingsApi,
    goToAuth: () -> Unit,
    goToVoting: (Voting) -> Unit
): VotingsC = object : VotingsC() {

    // The getter calls getVotingsApi on every read, so the API is fetched each time rather than
    // once at construction.
    override val votingsApi get() = getVotingsApi()
    override val resources get() = resources

    override fun goToAuth() = goToAuth()
    override fun goToVoting(voting: Voting) = goToVoting(voting)

}
