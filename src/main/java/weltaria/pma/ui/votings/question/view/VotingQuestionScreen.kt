/*
 * Builds the voting question screen: a top bar whose title and number come from the current state,
 * and a body that switches between loading, failure and loaded views by state type. Every value is
 * read through getState each time it is needed, so the screen follows state changes without being
 * given new state. Back clicks go to the callback, which is also passed on to the loaded content.
 */
package weltaria.pma.ui.votings.question.view

import ic.gui.align.center
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import ic.struct.value.cached.Cached

import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.LoadingScreen
import weltaria.pma.ui.common.view.screens.FailureScreen
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.question.v.VotingQuestionVCallback
import weltaria.pma.ui.votings.question.v.VotingQuestionVState

fun WindowScope.VotingQuestionScreen(
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    getState: () -> VotingQuestionVState,
    callback: VotingQuestionVCallback,
): View {

    return ScreenWithTopBar(
        res = res,
        getTitleText = {
            getState().let { state ->
                when (state) {
                    is VotingQuestionVState.Loaded -> state.titleText
                    else -> ""
                }
            }
        },
        getNumberText = {
            getState().let { state ->
                when (state) {
                    is VotingQuestionVState.Loaded -> state.numberText?.let { "$it." }
                    else -> null
                }
            }
        },
        onClickBack = callback::notifyClickBack,
        initContent = {
        Column(
            width = Float.POSITIVE_INFINITY,
            height = Float.POSITIVE_INFINITY,
            weight = 1F,
            horizontalAlign = center,
            verticalAlign = center,
            opacity = 1F,
            children = List(
                Switch(
                    // The content is rebuilt only when the state type changes
                    Cached({ getState()::class }) {
                        // This when returns a view and has no else branch, so it must cover every
                        // state subtype; a new subtype needs a branch here.
                        when (getState()) {
                            is VotingQuestionVState.Loading -> {
                                LoadingScreen(res, thirdPartyViews)
                            }
                            is VotingQuestionVState.Failure -> {
                                // The failure is read on demand, so the cast relies on this view
                                // being shown only while the state is Failure.
                                FailureScreen(res) { (getState() as VotingQuestionVState.Failure).failure }
                            }
                            is VotingQuestionVState.Loaded -> {
                                LoadedContentView(
                                    res,
                                    getState = { getState() as VotingQuestionVState.Loaded },
                                    callback
                                )
                            }
                        }
                    }
                ),
                BottomDecorSpace()
            )
        )
    })

}
