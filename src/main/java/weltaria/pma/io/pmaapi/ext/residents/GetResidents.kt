/*
 * Fetches the residents of one address with an authorized GET on api/v1/member filtered by
 * resident_id. It parses the body as JSON and converts each element of the data array into a
 * Resident. Every resident is marked confirmed, and house access comes from the member's
 * registered flag. Missing required fields raise runtime exceptions instead of being skipped.
 */
package weltaria.pma.io.pmaapi.ext.residents

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.UnableToParseException
import ic.network.http.response.HttpResponse
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsBooleanOrNull
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest
import weltaria.pma.model.residents.Resident

@Throws(IoException::class, MessageException::class, NotAuthorizedException::class)
internal fun PmaApi.getResidents(addressId: Long): List<Resident> {

    val response: HttpResponse = sendAuthorizedRequest(
        method = "GET",
        path = "api/v1/member",
        urlParams = FiniteMap(
            "resident_id" to addressId.toString()
        )
    )

    // A body that is not valid JSON is rethrown as a bare RuntimeException, which is outside the
    // declared checked exceptions.
    val json: JsonObject = try {
        JsonObject.parseOrThrow(response.bodyAsString)
    } catch (e: UnableToParseException) { throw RuntimeException() }

    // A missing data array yields an empty result list rather than an error.
    val residentsJson: JsonArray = json.getAsJsonArrayOrNull("data") ?: JsonArray()

    val residents: EditableList<Resident> = DefaultEditableList()
    for (index in 0 until residentsJson.length) {
        // Each element must be a JSON object; anything else fails the cast with
        // ClassCastException.
        val residentJson = residentsJson.get(index) as JsonObject
        val member = residentJson.getAsJsonObjectOrNull("member") ?: JsonObject()
        val name = member.getAsStringOrNull("name") ?: throw RuntimeException("key: name")
        val surname = member.getAsStringOrNull("surname") ?: throw RuntimeException("key: surname")
        val role = residentJson.getAsJsonObjectOrNull("role") ?: JsonObject()
        val roleSlug = role.getAsStringOrNull("slug") ?: throw RuntimeException("key: slug")
        // id is read from the outer element, while name, surname, avatar and registered come from
        // the nested member object.
        val id = residentJson.getAsInt64OrNull("id")!!
        val avatarUrl = member.getAsStringOrNull("avatar")
        val fullName = "$name $surname"
        // The role slug must be exactly owner, tenant or member; any other value throws.
        val residentType: Resident.Type = when (roleSlug) {
            "owner" -> Resident.Type.Owner
            "tenant" -> Resident.Type.Tenant
            "member" -> Resident.Type.Member
            else -> throw RuntimeException("roleSlug: $roleSlug")
        }
        val registered = member.getAsBooleanOrNull("registered")!!
        residents.add(
            Resident(
                id = id,
                avatarImageUrl = avatarUrl,
                name = fullName,
                type = residentType,
                hasHouseAccess = registered,
                isConfirmed = true
            )
        )
    }

    return residents
}
