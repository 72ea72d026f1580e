/*
 * Survey screen state: loading, failure, or loaded, where loaded holds either one survey with a
 * voting permission or nothing.
 */
package weltaria.pma.ui.home.surveys.view

import weltaria.pma.model.surveys.Survey
import weltaria.pma.ui.common.failure.v.FailureVState

sealed class ViewState {
	
	object Loading : ViewState()
	
	data class Failure(
		val failure: FailureVState
	): ViewState()
	
	sealed class Loaded: ViewState() {
		
		data class NonEmpty(
			val survey: Survey,
			val isAllowedToVote: Boolean
		): Loaded()
		
		object Empty: Loaded()
	}
	
}
