/*
 * Controller for the votings screen. Opening it runs load(), which keeps the loaded list in
 * thisVotings. A clicked item id is looked up in that list, and the matching voting goes to
 * goToVoting. Subclasses supply the API, resources and the navigation targets.
 */
package weltaria.pma.ui.votings.c

import ic.base.throwables.NotExistsException
import ic.struct.collection.ext.reduce.find.find
import ic.struct.list.List
import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.model.votings.Voting
import weltaria.pma.ui.common.c.BaseController
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.c.impl.load
import weltaria.pma.ui.votings.v.VotingsV
import weltaria.pma.ui.votings.v.VotingsVCallback

abstract class VotingsC : BaseController<VotingsV>(), VotingsVCallback {



    protected abstract val votingsApi: VotingsApi

    /**
     * Internal wrapper so extension functions in this module can reach the protected votingsApi.
     */
    internal val thisVotingsApi get() = votingsApi

    abstract val resources: PmaGuiResources



    override fun onOpen() {
        load()
    }



    protected abstract fun goToAuth()

    internal fun callGoToAuth() { goToAuth() }



    internal var thisVotings: List<Voting>? = null

    override fun notifyClickItem(votingId: Long) {
        val thisVoting = try {
            // Throws NullPointerException if no list is stored yet. An id missing from the list
            // ends in a plain RuntimeException.
            thisVotings!!.find { it.id == votingId }
        } catch (ignored: NotExistsException) {
            throw RuntimeException()
        }
        goToVoting(thisVoting)
    }

    protected abstract fun goToVoting(voting: Voting)

}
