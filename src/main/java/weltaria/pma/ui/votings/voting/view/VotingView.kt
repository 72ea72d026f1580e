/*
 * Builds the voting screen: a top bar whose title is taken from a loaded state and is empty
 * otherwise, whose back button forwards to the callback, and a content area that picks a loading,
 * failure or loaded view by the kind of state.
 */
package weltaria.pma.ui.votings.voting.view

import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.struct.value.cached.Cached
import weltaria.pma.ui.common.v.view.LoadingScreen
import weltaria.pma.ui.common.view.screens.FailureScreen
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.common.window.PmaWindow
import weltaria.pma.ui.votings.voting.v.VotingVCallback
import weltaria.pma.ui.votings.voting.v.VotingVState

/**
 * State is read through getState on every use rather than passed as a value, so title and content
 * follow changes without rebuilding the screen.
 */
internal fun PmaWindow.VotingView(
    getState: () -> VotingVState,
    callback: VotingVCallback
): View {
    return ScreenWithTopBar(
        res,
        getTitleText = {
            getState().let { state ->
                when (state) {
                    is VotingVState.Loaded -> state.titleText
                    else -> ""
                }
            }
        },
        onClickBack = callback::notifyClickBack,
        initContent = {
        // The content view is rebuilt only when the class of the state changes
        Switch(
            Cached({ getState()::class }) {
                // Each branch gets a getter, not a snapshot, so the built view keeps reading the
                // current state while its class stays the same.
                when (getState()) {
                    is VotingVState.Loading -> LoadingScreen(res, thirdPartyViews)
                    is VotingVState.Failure -> FailureScreen(res) { (getState() as VotingVState.Failure).failure }
                    is VotingVState.Loaded -> LoadedContentView({ getState() as VotingVState.Loaded }, callback)
                }
            }
        )
    })
}
