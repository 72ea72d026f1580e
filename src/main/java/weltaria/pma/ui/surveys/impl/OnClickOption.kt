/*
 * Starts a vote when an option is tapped in the survey list, replacing any vote still in progress.
 */
package weltaria.pma.ui.surveys.impl

import weltaria.pma.ui.surveys.SurveysViewController
import weltaria.pma.ui.surveys.common.impl.doSurveyVotingWithCancelToast

internal fun SurveysViewController.onClickOption(
    surveyId: Long,
    optionId: Long
) {
    votingTask?.cancel()
    // justVoted is keyed by survey id, and onFinish empties the task slot.
    votingTask = windowScope.doSurveyVotingWithCancelToast(
        res = res,
        extraBottomPadding = res.dim.bottomBarHeight,
        surveysApi = surveysApi,
        surveyId = surveyId,
        optionId = optionId,
        setJustVotedOptionId = { justVoted[surveyId] = it },
        onFinish = { votingTask = null },
        goToAuth = goToAuth
    )
}
