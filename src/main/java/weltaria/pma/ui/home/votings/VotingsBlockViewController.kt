/*
 * Drives a home-screen block of votings: a subclass supplies resources, views, the votings API and
 * navigation, and load() and View() from this module use them through the internal members below.
 * The cards are built on first use and read isLoading, itemViewState and failureViewState. Those
 * fields must therefore hold matching values before a card that reads them is shown.
 */
package weltaria.pma.ui.home.votings

import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.vc.ViewController
import ic.gui.view.container.ContainerView
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.group.column.ColumnView
import ic.struct.value.cached.Cached
import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.ShimmerCard
import weltaria.pma.ui.common.view.cards.FailureCard
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.home.votings.impl.load
import weltaria.pma.ui.home.votings.view.View
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.common.v.VotingsItemVState
import weltaria.pma.ui.votings.common.view.VotingsItemView

abstract class VotingsBlockViewController : ViewController() {

    protected abstract val resources: PmaGuiResources

    protected abstract val thirdPartyViews: PmaThirdPartyViews

    protected abstract val votingsApi: VotingsApi

    protected abstract fun goToAuth()

    protected abstract fun goToVotings()

    protected abstract fun goToVoting(votingId: Long)


    /**
     * These internal wrappers let top-level extensions in this module, such as load(), reach
     * protected members, which Kotlin hides from them.
     */
    internal val res: PmaGuiResources get() = resources

    internal val thisVotingsApi: VotingsApi get() = votingsApi

    internal fun callGoToAuth() = goToAuth()

    internal fun callGoToVotings() = goToVotings()


    internal var isLoading: Boolean = false

    internal var itemViewState: VotingsItemVState? = null

    internal var failureViewState: FailureVState? = null


    internal val loadingCard: ContainerView by Cached {
        ShimmerCard(res, thirdPartyViews)
    }

    /**
     * The lambda force-unwraps failureViewState, so it must be non-null whenever this card reads
     * it.
     */
    internal val failureCard: SizePreservingDecoratorView by Cached {
        FailureCard(
            res,
            { failureViewState!! }
        )
    }

    /**
     * Reuses FailureCard with a fixed icon and texts to show that there are no votings, not an
     * error.
     */
    internal val emptyCard: ContainerView by Cached {
        FailureCard(
            res,
            res.ico.voting,
            res.str.noVotings,
            res.str.noVotingsBody
        )
    }

    /**
     * The card itself is built once, and only the Switch content follows itemViewState, which must
     * be non-null when read.
     */
    internal val itemCard: ContainerView by Cached {
        PmaCard(
            res,
            res.clr.votingCard,
            content = Switch(
                // The item view is rebuilt whenever the current item state changes
                Cached({ itemViewState!! }) { item ->
                    VotingsItemView(res, item) {
                        // Tapping the item hands its votingId to the subclass navigation.
                        goToVoting(item.votingId)
                    }
                }
            )
        )
    }


    /**
     * Each call to onOpen starts load() again, so the state fields can change on every open.
     */
    override fun onOpen() {
        load()
    }


    override fun initView(): ColumnView = View()

}
