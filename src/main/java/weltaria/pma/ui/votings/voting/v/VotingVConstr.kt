/*
 * Adapts three plain functions into a VotingV without subclassing.
 */
package weltaria.pma.ui.votings.voting.v

import weltaria.pma.ui.common.failure.v.FailureVState

fun VotingV(
	getState: () -> VotingVState,
	setState: (VotingVState) -> Unit,
	showFailureToast: (FailureVState) -> Unit
): VotingV =
	object : VotingV {

		// Holds no copy: each read calls getState, and each write calls setState.
		override var state get() = getState() ; set(value) { setState(value) }

		override fun showFailureToast(failure: FailureVState) {
			showFailureToast (failure)
		}

	}
