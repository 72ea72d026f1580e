/*
 * Fetches the votings visible to a resident in one GET request and turns each entry of the reply's
 * nested data.data array into a Voting through parseVotingOrSkip. Entries that the parser rejects
 * with Skip are dropped, while any other exception ends the whole call.
 */
package weltaria.pma.io.pmaapi.ext.votings

import ic.base.annotations.Blocking
import ic.base.escape.skip.Skip
import ic.base.throwables.UnableToParseException
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.parseOrThrow

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest
import weltaria.pma.io.pmaapi.ext.votings.impl.parseVotingOrSkip
import weltaria.pma.model.votings.Voting

@Blocking
fun PmaApi.getVotings(addressId: Long): List<Voting> = sendAuthorizedRequest(
    method = "GET",
    path = "api/v1/voting",
    urlParams = FiniteMap(
        "resident_id" to addressId.toString(),
        "per_page" to "100"
    )
).let { response ->
    try {
        JsonObject.parseOrThrow(response.bodyAsString)
    } catch (e: UnableToParseException) {
        throw RuntimeException()
    }
}.run {
    (getAsJsonObjectOrNull("data") ?: JsonObject()).getAsJsonArrayOrNull("data") ?: JsonArray()
}.let { votingsJson ->
    val votings: EditableList<Voting> = DefaultEditableList()
    // When either "data" level is missing, the array is empty, its length is 0 and an empty list
    // comes back.
    val length = votingsJson.length
    for (index in 0L until length) {
        val votingJson = votingsJson[index]
        // Votings that can't be parsed are left out
        try {
            // An element that isn't a JSON object fails the cast with a ClassCastException, which
            // isn't caught here and aborts the whole list.
            votings.add(parseVotingOrSkip(votingJson as JsonObject))
        } catch (skip: Skip) {}
    }
    votings
}
