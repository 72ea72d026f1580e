/*
 * Builds the screen for a voting whose data has loaded: a vertical scroll that holds, inside
 * padding, the status, agenda, info and documents blocks, with 16 dp spaces between the first
 * three, plus a bottom bar filled by BottomBlock. State is passed down as the getState function
 * rather than as a value, so each block and the bar's visibility check read the state at the
 * moment they call it. Clicks, including document clicks, are forwarded to callback.
 */
package weltaria.pma.ui.votings.voting.view

import ic.gui.dim.dp.ByContainer
import ic.gui.dim.dp.ext.dp
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List
import weltaria.pma.ui.common.view.screens.ScreenWithBottomBar
import weltaria.pma.ui.common.window.PmaWindow
import weltaria.pma.ui.votings.common.view.DocumentsBlock
import weltaria.pma.ui.votings.common.view.StatusBlock
import weltaria.pma.ui.votings.voting.v.VotingVCallback
import weltaria.pma.ui.votings.voting.v.VotingVState

/**
 * Any Loaded state that is neither Upcoming nor Current falls to the else branch of the visibility
 * check, which shows the bar only when protocolButtonState is non-null.
 */
fun PmaWindow.LoadedContentView(
	getState: () -> VotingVState.Loaded,
	callback: VotingVCallback
): StackView = ScreenWithBottomBar(
	res = res,
	content = VerticalScroll(
		touchDebugName = "Scroll",
		child = Column(
			height = ByContainer,
			touchDebugName = "Content",
			children = List(
				Padding(
					padding = res.dim.padding,
					child = Column(
						children = List(
							StatusBlock(res) { getState().status },
							Space(height = 16.dp),
							AgendaBlock(res, getState, callback),
							Space(height = 16.dp),
							InfoBlock(res, getState, callback),
							DocumentsBlock(
								res,
								{ getState().documents },
								{ callback.notifyClickDocument(it) }
							)
						)
					)
				),
				Space()
			)
		)
	),
	// The bottom bar is shown only when the current state has a button to show in it
	isBottomBarVisible = {
		when (val state = getState()) {
			is VotingVState.Loaded.Upcoming -> state.registerText != null
			is VotingVState.Loaded.Current -> state.voteButtonState != null
			else -> state.protocolButtonState != null
		}
	},
	initBottomContent = { BottomBlock(getState, callback) }
)
