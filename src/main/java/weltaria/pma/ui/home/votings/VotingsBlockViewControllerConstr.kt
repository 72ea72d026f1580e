/*
 * Builds a VotingsBlockViewController from plain values and lambdas by returning an anonymous
 * subclass that forwards the abstract members to the matching arguments.
 */
package weltaria.pma.ui.home.votings

import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.res.PmaGuiResources

fun VotingsBlockViewController(
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    getVotingsApi: () -> VotingsApi,
    goToAuth: () -> Unit,
    goToVotings: () -> Unit,
    goToVoting: (votingId: Long) -> Unit,
): VotingsBlockViewController = object : VotingsBlockViewController() {

    override val resources: PmaGuiResources get() = res

    override val thirdPartyViews: PmaThirdPartyViews get() = thirdPartyViews

    // getVotingsApi is called on each access, so the API is fetched anew every time rather than
    // captured once.
    override val votingsApi: VotingsApi get() = getVotingsApi()

    override fun goToAuth() { goToAuth.invoke() }

    override fun goToVotings() { goToVotings.invoke() }

    override fun goToVoting(votingId: Long) { goToVoting.invoke(votingId) }

}
