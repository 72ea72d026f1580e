package weltaria.pma.ui.surveys.common.impl

import ic.gui.window.scope.WindowScope
import ic.ifaces.cancelable.Cancelable

import weltaria.pma.io.surveys.SurveysApi
import weltaria.pma.ui.common.popups.toast.cancel.doWithCancelToast
import weltaria.pma.ui.res.PmaGuiResources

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
        windowScope = this,
        res = res,
        text = res.str.yourVoteAccepted,
        extraBottomPadding = extraBottomPadding
        ,
        doAddition = {
            surveysApi.voteCached(surveyId, optionId)
            setJustVotedOptionId(optionId)
            updateAllViews()
        },
        doCancellation = {
            surveysApi.unvoteCached(surveyId)
            setJustVotedOptionId(null)
            updateAllViews()
        },
        doRequest = { surveysApi.vote(surveyId, optionId) },
        onFinish = onFinish,
        goToAuth = goToAuth
)
