/*
 * Serialises a survey window's state, which is only its survey id.
 */
package weltaria.pma.ui.surveys.survey

import ic.stream.output.ByteOutput

// Writes the survey id as 8 big-endian bytes
fun ByteOutput.writeSurveyWindowState(surveyId: Long) {
    // Each shift moves the next byte down, so id 258 gives bytes 0,0,0,0,0,0,1,2.
    val bytes = ByteArray(8)
    bytes[0] = (surveyId ushr 56).toByte()
    bytes[1] = (surveyId ushr 48).toByte()
    bytes[2] = (surveyId ushr 40).toByte()
    bytes[3] = (surveyId ushr 32).toByte()
    bytes[4] = (surveyId ushr 24).toByte()
    bytes[5] = (surveyId ushr 16).toByte()
    bytes[6] = (surveyId ushr 8).toByte()
    bytes[7] = surveyId.toByte()
    for (i in 0 until 8) {
        putByte(bytes[i])
    }
}
