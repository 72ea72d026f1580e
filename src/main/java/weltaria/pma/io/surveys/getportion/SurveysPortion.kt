/*
 * Holds a page of surveys; a null nextPortionId marks the last.
 */
package weltaria.pma.io.surveys.getportion

import ic.struct.list.List
import weltaria.pma.model.surveys.Survey

data class SurveysPortion (
    val surveys: List<Survey>,
    val nextPortionId: Long?,
)
