/*
 * Starts a vote from the single-survey screen, cancels any earlier vote and marks the window
 * changed so that goBack reports it.
 */
package weltaria.pma.ui.surveys.survey.impl

import weltaria.pma.ui.surveys.common.impl.doSurveyVotingWithCancelToast
import weltaria.pma.ui.surveys.survey.SurveyWindow

internal fun SurveyWindow.onClickOption(optionId: Long) {
    isChanged = true
    votingTask?.cancel()
    // No extra bottom padding is used here, unlike on the list screen.
    votingTask = doSurveyVotingWithCancelToast(
        res = res,
        extraBottomPadding = 0f,
        surveysApi = surveysApi,
        surveyId = surveyId,
        optionId = optionId,
        setJustVotedOptionId = { justVotedOptionId = it },
        onFinish = { votingTask = null },
        goToAuth = { goToAuth() }
    )
}
