/*
 * Submits a vote by POSTing the chosen option id, as variant_id, with the resident id to that
 * survey's interview path, ignoring the response.
 */
package weltaria.pma.io.pmaapi.ext.surveys

import ic.base.annotations.Blocking
import ic.util.code.json.JsonObject
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest

@Blocking
fun PmaApi.surveyVote(addressId: Long, surveyId: Long, optionId: Long) {
	sendAuthorizedRequest(
		method = "POST",
		path = "api/v1/interview/$surveyId",
		bodyJson = JsonObject(
			"resident_id" to addressId,
			"variant_id" to optionId
		)
	)
}
