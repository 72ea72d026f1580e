/*
 * Sends a resident's yes or no decision for one voting project, blocking until the request
 * completes, and doesn't read the reply body.
 */
package weltaria.pma.io.pmaapi.ext.votings

import ic.base.annotations.Blocking
import ic.util.code.json.JsonObject

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest

@Blocking
fun PmaApi.vote(addressId: Long, projectId: Long, myDecision: Boolean) {
    sendAuthorizedRequest(
        method = "POST",
        path = "api/v1/voting/voting_project/$projectId/vote",
        bodyJson = JsonObject(
            "resident_id" to addressId,
            "vote" to myDecision
        )
    )
}
