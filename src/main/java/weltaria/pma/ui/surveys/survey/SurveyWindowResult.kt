/*
 * Byte codes that a survey window sends back as its single result.
 */
package weltaria.pma.ui.surveys.survey

internal object SurveyWindowResult {
    const val GoToAuth: Byte = 1
    const val SurveysChanged: Byte = 2
}
