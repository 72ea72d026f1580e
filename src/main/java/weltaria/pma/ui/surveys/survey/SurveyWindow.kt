/*
 * Holds the state of the single-survey screen, whose survey id is read from and written to eight
 * bytes. goBack writes SurveysChanged as the result byte only when isChanged is set and otherwise
 * just closes, while goToAuth always writes GoToAuth. onClose clears the survey, the vote marker
 * and any running voting task, and sets the view state back to Loading.
 */
package weltaria.pma.ui.surveys.survey

import ic.base.throwables.End
import ic.gui.view.View
import ic.gui.window.Window
import ic.ifaces.cancelable.Cancelable
import ic.stream.input.ByteInput
import ic.stream.output.ByteOutput

import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.surveys.SurveysApi
import weltaria.pma.model.surveys.Survey
import weltaria.pma.ui.common.window.PmaWindow
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.surveys.survey.impl.load
import weltaria.pma.ui.surveys.survey.view.View
import weltaria.pma.ui.surveys.survey.view.ViewState

internal class SurveyWindow(
    override val resources: PmaGuiResources,
    val profileApi: ProfileApi,
    val surveysApi: SurveysApi
) : PmaWindow() {

    /**
     * Set when a vote starts on this screen, and decides whether goBack reports SurveysChanged.
     */
    var isChanged = false

    var surveyId: Long = 0
        private set

    var viewState: ViewState = ViewState.Loading
    var survey: Survey? = null

    var justVotedOptionId: Long? = null

    /**
     * The running vote, if any, which is cancelled and cleared in onClose.
     */
    var votingTask: Cancelable? = null

    override fun ByteInput.load() {
        // Survey id is stored as 8 big-endian bytes
        val bytes = try {
            // Fewer than eight bytes turns End into End.Runtime.
            ByteArray(8) { getNextByteOrThrowEnd() }
        } catch (end: End) {
            throw End.Runtime()
        }
        // Masking with 0xff stops sign extension, so byte -1 becomes 255 rather than -1L before it
        // is shifted into place.
        surveyId = ((bytes[0].toLong() and 0xffL) shl 56) or
            ((bytes[1].toLong() and 0xffL) shl 48) or
            ((bytes[2].toLong() and 0xffL) shl 40) or
            ((bytes[3].toLong() and 0xffL) shl 32) or
            ((bytes[4].toLong() and 0xffL) shl 24) or
            ((bytes[5].toLong() and 0xffL) shl 16) or
            ((bytes[6].toLong() and 0xffL) shl 8) or
            (bytes[7].toLong() and 0xffL)
    }

    override fun ByteOutput.save() {
        writeSurveyWindowState(surveyId)
    }

    override fun initView(): View =
        View

    override fun onOpen() {
        load
    }

    override fun onClose(reason: Window.CloseReason) {
        isChanged = false
        survey = null
        viewState = ViewState.Loading
        justVotedOptionId = null
        votingTask?.cancel()
        votingTask = null
    }

    fun goBack() {
        if (isChanged) {
            val output = initResultOutput()
            try {
                output.putByte(SurveyWindowResult.SurveysChanged)
            } catch (e: Throwable) {
                // On failure the output is cancelled when it can be, otherwise closed, and the
                // error is rethrown.
                if (output is Cancelable) output.cancel() else output.close()
                throw e
            }
            output.close()
        } else {
            close()
        }
    }

    override fun onBackButton() = goBack()

    fun goToAuth() {
        val output = initResultOutput()
        try {
            output.putByte(SurveyWindowResult.GoToAuth)
        } catch (e: Throwable) {
            if (output is Cancelable) output.cancel() else output.close()
            throw e
        }
        output.close()
    }

}
