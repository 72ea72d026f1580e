/*
 * The survey screen is always in one of three states: Loading, Failure with its failure details,
 * or Loaded with the survey and voting permission.
 */
package weltaria.pma.ui.surveys.survey.view

import weltaria.pma.model.surveys.Survey
import weltaria.pma.ui.common.failure.v.FailureVState

internal sealed class ViewState {
	
	data object Loading: ViewState()
	
	data class Failure (val failure: FailureVState): ViewState()
	
	data class Loaded (
		val isAllowedToVote: Boolean,
		val survey: Survey
	):
		ViewState()
	
}
