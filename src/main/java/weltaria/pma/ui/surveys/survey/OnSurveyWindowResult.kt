/*
 * Reads the single result byte that a survey window leaves and calls the matching callback.
 */
package weltaria.pma.ui.surveys.survey

import ic.base.throwables.End
import ic.stream.input.ByteInput

fun ByteInput.onSurveyWindowResult(
    goToAuth: () -> Unit,
    onSurveysChanged: () -> Unit
) {
    // An empty stream is reported as a RuntimeException.
    val result = try {
        getNextByteOrThrowEnd()
    } catch (end: End) {
        throw RuntimeException()
    }
    when (result) {
        SurveyWindowResult.GoToAuth -> goToAuth()
        SurveyWindowResult.SurveysChanged -> onSurveysChanged()
    }
}
