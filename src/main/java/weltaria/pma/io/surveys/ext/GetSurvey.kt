/*
 * Finds a survey by id by fetching portions one after another, following each portion's
 * nextPortionId, and returns the first match. If no portion holds the id, it throws
 * RuntimeException.
 */
package weltaria.pma.io.surveys.ext

import ic.struct.collection.ext.reduce.find.findOrNull
import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import weltaria.pma.io.surveys.SurveysApi
import weltaria.pma.model.surveys.Survey

// Walks through the portions until the survey with the given id is found
@Blocking
@Throws(NotAuthorizedException::class, IoException::class, MessageException::class)
internal fun SurveysApi.getSurvey(surveyId: Long): Survey {

    var portionId : Long? = null

    while (true) {

        val portion = getSurveysPortion(portionId)

        val survey = portion.surveys.findOrNull { it.id == surveyId }

        if (survey != null) return survey

        portionId = portion.nextPortionId

        // A null next id ends the search, so a single portion without the id goes straight to the
        // throw.
        if (portionId == null) break

    }

    throw RuntimeException(
        "No such survey $surveyId"
    )

}
