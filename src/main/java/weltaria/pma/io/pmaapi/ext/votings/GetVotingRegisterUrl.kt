/*
 * Requests the deep link for the notification-signing step of a voting for a resident, blocking
 * until the server answers.
 */
package weltaria.pma.io.pmaapi.ext.votings

import ic.base.annotations.Blocking
import ic.base.throwables.UnableToParseException
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest

@Blocking
fun PmaApi.getVotingRegisterUrl(addressId: Long, votingId: Long): String = sendAuthorizedRequest(
    method = "POST",
    path = "api/v1/voting/$votingId/sign/notification",
    bodyJson = JsonObject("resident_id" to addressId)
)
    .let { response ->
        try {
            JsonObject.parseOrThrow(response.bodyAsString)
        } catch (e: UnableToParseException) {
            // An unparsable body and a reply without "deeplink" both end in a RuntimeException,
            // and only the second one names the missing key.
            throw RuntimeException()
        }
    }
    .getAsStringOrNull("deeplink") ?: throw RuntimeException("key: deeplink")
