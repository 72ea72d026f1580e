/*
 * Asks the server to prepare a voting's document for a resident, blocking until the reply arrives,
 * and maps its "document" object to an ADocument.
 */
package weltaria.pma.io.pmaapi.ext.votings

import ic.base.annotations.Blocking
import ic.base.throwables.UnableToParseException
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest
import weltaria.pma.model.documents.ADocument

@Blocking
fun PmaApi.getVotingDocument(addressId: Long, votingId: Long): ADocument = sendAuthorizedRequest(
    method = "POST",
    path = "api/v1/voting/$votingId/prepare_document",
    bodyJson = JsonObject("resident_id" to addressId)
).let { response ->
    try {
        JsonObject.parseOrThrow(response.bodyAsString)
    } catch (e: UnableToParseException) {
        throw RuntimeException()
    }
}.run {
    // A missing "document" object becomes an empty one, so the error then comes from the absent
    // "path" key, while a missing name becomes "".
    val document = getAsJsonObjectOrNull("document") ?: JsonObject()
    ADocument(
        name = document.getAsStringOrNull("name") ?: "",
        pdfUrl = document.getAsStringOrNull("path") ?: throw RuntimeException("key: path")
    )
}
