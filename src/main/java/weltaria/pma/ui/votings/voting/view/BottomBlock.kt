package weltaria.pma.ui.votings.voting.view

import ic.gui.view.View
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.common.v.view.SignBottomBlock
import weltaria.pma.ui.common.window.PmaWindow
import weltaria.pma.ui.votings.voting.v.VotingVCallback
import weltaria.pma.ui.votings.voting.v.VotingVState

/**
 * The voting's one action for its phase: registering before it starts, voting while it runs, the
 * protocol afterwards.
 */
internal fun PmaWindow.BottomBlock(
	getState: () -> VotingVState.Loaded,
	callback: VotingVCallback
): View = SignBottomBlock(
	title = {
		when (val state = getState()) {
			is VotingVState.Loaded.Current -> if (state.isSigned) res.str.signed else null
			else -> null
		}
	},
	actionName = {
		when (val state = getState()) {
			is VotingVState.Loaded.Upcoming -> state.registerText ?: ""
			is VotingVState.Loaded.Current -> res.str.sign
			else -> res.str.openVotingProtocol
		}
	},
	buttonState = {
		when (val state = getState()) {
			is VotingVState.Loaded.Upcoming -> ButtonVState.Active
			is VotingVState.Loaded.Current -> state.voteButtonState ?: ButtonVState.Inactive
			else -> state.protocolButtonState ?: ButtonVState.Inactive
		}
	},
	onClick = {
		when (getState()) {
			is VotingVState.Loaded.Upcoming -> callback.notifyClickRegister()
			is VotingVState.Loaded.Current -> callback.notifyClickVote()
			else -> callback.notifyClickProtocol()
		}
	}
)
