/*
 * Starts a vote on the tapped option of the current survey, replacing any vote still in progress.
 */
package weltaria.pma.ui.home.surveys.impl

import weltaria.pma.ui.home.surveys.SurveysBlockViewController
import weltaria.pma.ui.surveys.common.impl.doSurveyVotingWithCancelToast

fun SurveysBlockViewController.onClickOption(optionId: Long) {

	// Cancelling first leaves one voting task at a time; onFinish clears it, and surveyId!! throws
	// when no survey is set.
	this.votingTask?.cancel()
	this.votingTask = windowScope.doSurveyVotingWithCancelToast(
		res,
		extraBottomPadding = res.dim.bottomBarHeight,
		surveysApi = this.surveysApi,
		surveyId = this.surveyId!!,
		optionId = optionId,
		setJustVotedOptionId = { justVotedOptionId = it },
		onFinish = { votingTask = null },
		goToAuth = goToAuth
	)

}
