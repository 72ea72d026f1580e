/*
 * Runs a survey vote behind a cancel toast showing the vote-accepted message. The done step writes
 * the vote to the cache and records the option, and the undo step removes both. Each step then
 * calls updateAllViews so the screen shows the change. The request to the server is passed to
 * doWithCancelToast as the confirmed action.
 */
package weltaria.pma.ui.surveys.common.impl

import ic.gui.window.scope.WindowScope
import ic.ifaces.cancelable.Cancelable

import weltaria.pma.io.surveys.SurveysApi
import weltaria.pma.ui.common.popups.toast.cancel.doWithCancelToast
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The returned Cancelable comes straight from doWithCancelToast.
 */
fun WindowScope.doSurveyVotingWithCancelToast(
        res: PmaGuiResources,
        extraBottomPadding: Float,
        surveysApi: SurveysApi,
        surveyId: Long,
        optionId: Long,
        setJustVotedOptionId: (Long?) -> Unit,
        onFinish: () -> Unit,
        goToAuth: () -> Unit
): Cancelable = doWithCancelToast(
        res = res,
        message = res.str.yourVoteAccepted,
        extraBottomPadding = extraBottomPadding
        ,
        setViewDone = {
            surveysApi.voteCached(surveyId, optionId)
            setJustVotedOptionId(optionId)
            updateAllViews()
        },
        setViewUndone = {
            surveysApi.unvoteCached(surveyId)
            setJustVotedOptionId(null)
            updateAllViews()
        },
        performConfirmedAction = { surveysApi.vote(surveyId, optionId) },
        onFinish = onFinish,
        goToAuth = goToAuth
)
