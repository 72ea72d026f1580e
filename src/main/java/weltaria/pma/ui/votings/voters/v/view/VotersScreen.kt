/*
 * Builds the voters screen: a top bar titled with the participants string and a back action, over
 * a centered column holding a state-dependent content view and bottom decor space. State is read
 * through getState on demand, and each branch passes a lambda that re-reads and casts it, so
 * content views see newer values of the same state class.
 */
package weltaria.pma.ui.votings.voters.v.view

import ic.gui.align.center
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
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
import weltaria.pma.ui.votings.voters.v.VotersVCallback
import weltaria.pma.ui.votings.voters.v.VotersVState

fun WindowScope.VotersScreen(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	getState: () -> VotersVState,
	callback: VotersVCallback
): View = ScreenWithTopBar(
	res = res,
	titleText = res.str.participants,
	onClickBack = callback::notifyClickBack,
	initContent = {
	Column(
		horizontalAlign = center,
		verticalAlign = center,
		children = List(
			// The content view is rebuilt only when the state's class changes
			Switch(
				Cached({ getState()::class }) {
					when (getState()) {
						is VotersVState.Loading ->
							LoadingScreen(res, thirdPartyViews)

						is VotersVState.Failure ->
							FailureScreen(res) {
								(getState() as VotersVState.Failure).failure
							}

						is VotersVState.Loaded ->
							LoadedView(res) {
								// The cast relies on this view being replaced once the state's
								// class leaves Loaded; a read after that would throw
								// ClassCastException.
								getState() as VotersVState.Loaded
							}
					}
				}
			),
			BottomDecorSpace()
		)
	)
})
