/*
 * Describes the surveys screen's states: loading, failure with its details, or loaded, either
 * empty or holding survey groups plus whether voting is allowed.
 */
package weltaria.pma.ui.surveys.view

import ic.struct.list.List

import weltaria.pma.model.surveys.Survey
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.common.view.GroupViewState

sealed class ViewState {
	data object Loading : ViewState()
	data class Failure(val failure: FailureVState) : ViewState()
	sealed class Loaded : ViewState() {
		data object Empty : Loaded()
		data class NonEmpty(
			val groups: List<GroupViewState<Survey>>,
			val isAllowedToVote: Boolean
		) : Loaded()
	}
}
