/*
 * Builds the votings screen as a Switch that shows one child for the current state's kind: a
 * loading view, a failure view, an empty-list notice that reuses the failure layout, or the loaded
 * votings list. Children read the state through getState on each access, so they follow fresh data
 * while the state's class stays the same.
 */
package weltaria.pma.ui.votings.view

import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.struct.value.cached.CachedVal1

import kotlin.reflect.KClass

import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.LoadingScreen
import weltaria.pma.ui.common.view.screens.FailureScreen
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.v.VotingsVCallback
import weltaria.pma.ui.votings.v.VotingsVState

/**
 * Only the loaded view receives callback; res and thirdPartyViews are just passed through to the
 * children.
 */
fun VotingsScreen(
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    getState: () -> VotingsVState,
    callback: VotingsVCallback
): SizePreservingDecoratorView =
    Switch(
        // The child view is rebuilt only when the class of the state changes
        object : CachedVal1<View, KClass<out VotingsVState>>() {
            override fun getKey(): KClass<out VotingsVState> = getState()::class
            // The key argument is ignored and the state is read again; the casts inside the
            // lambdas hold only while the state keeps the class this child was built for.
            override fun initValue(key: KClass<out VotingsVState>): View =
                when (getState()) {
                    is VotingsVState.Loading -> LoadingScreen(res, thirdPartyViews)
                    is VotingsVState.Failure -> FailureScreen(res) { (getState() as VotingsVState.Failure).failure }
                    is VotingsVState.Loaded.Empty -> FailureScreen(
                        res,
                        res.ico.voting,
                        res.str.noVotings,
                        res.str.noVotingsBody
                    )
                    is VotingsVState.Loaded.NonEmpty -> LoadedVotingsView(res, { getState() as VotingsVState.Loaded.NonEmpty }, callback)
                }
        }
    )
