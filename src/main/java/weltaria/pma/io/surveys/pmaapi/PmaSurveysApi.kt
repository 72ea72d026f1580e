/*
 * Adapts the PMA backend to SurveysApi. Both hooks pass their arguments unchanged to the PmaApi
 * survey extensions. The profile API is built over the same PmaApi instance, so surveys and
 * profile share one connection object.
 */
package weltaria.pma.io.surveys.pmaapi

import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.surveys.getInterviewsPortion
import weltaria.pma.io.pmaapi.ext.surveys.surveyVote
import weltaria.pma.io.profile.pmaapi.PmaProfileApi
import weltaria.pma.io.surveys.SurveysApi
import weltaria.pma.io.surveys.getportion.SurveysPortion

internal class PmaSurveysApi (

    private val pmaApi: PmaApi
)
    : SurveysApi()
{

    /**
     * Created once, when PmaSurveysApi is constructed, from the pmaApi passed to the constructor.
     */
    override val profileApi: PmaProfileApi = PmaProfileApi(pmaApi)

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class)
    override fun implementGetInterviewsPortion(addressId: Long, portionId: Long?): SurveysPortion =
        pmaApi.getInterviewsPortion(
            addressId =addressId,
            portionId =portionId
        )

    /**
     * Returns whatever surveyVote returns, and any of the declared exceptions propagates to the
     * caller.
     */
    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class)
    override fun implementVote(
        addressId: Long,
        surveyId: Long,
        optionId: Long
    ) =
        pmaApi.surveyVote(
            addressId = addressId,
            surveyId = surveyId,
            optionId = optionId
        )

}
