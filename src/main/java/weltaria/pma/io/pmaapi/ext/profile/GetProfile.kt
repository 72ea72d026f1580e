/*
 * Requests api/v1/user through sendAuthorizedRequest, blocking the caller, and maps the "data"
 * object of the JSON reply into a Profile, including its list of resident addresses.
 */
package weltaria.pma.io.pmaapi.ext.profile

import ic.base.annotations.Blocking
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest
import weltaria.pma.io.pmaapi.util.parseAddressJson
import weltaria.pma.model.address.Address
import weltaria.pma.model.profile.Profile

@Blocking
fun PmaApi.getProfile(): Profile {

    val response = sendAuthorizedRequest(path = "api/v1/user")

    // A reply without a "data" object is read as an empty object, so the field reads below return
    // null and the id check then fails.
    val json = JsonObject.parseOrThrow(response.bodyAsString)
        .getAsJsonObjectOrNull("data") ?: JsonObject()

    val residentsJson = json.getAsJsonArrayOrNull("resident") ?: JsonArray()
    val residents: EditableList<Address> = DefaultEditableList()
    val residentsCount = residentsJson.length
    // Each array element is cast to JsonObject, so a non-object entry throws ClassCastException
    // instead of being skipped.
    for (index in 0L until residentsCount) {
        residents.add(parseAddressJson(residentsJson.get(index) as JsonObject))
    }

    // Only "id" is required, through !!, and the other fields may stay null; for example, name
    // "Anna" with one resident gives isComplete true, while an empty "resident" array gives false.
    return Profile(
        userId = json.getAsInt64OrNull("id")!!,
        firstName = json.getAsStringOrNull("name"),
        lastName = json.getAsStringOrNull("surname"),
        patronymic = json.getAsStringOrNull("patronymic"),
        phoneNumber = json.getAsStringOrNull("phone"),
        email = json.getAsStringOrNull("email"),
        addresses = residents,
        avatarImageUrl = json.getAsStringOrNull("avatar"),
        // A profile is complete once it has a name and at least one address
        isComplete = json.getAsStringOrNull("name") != null && residents.length > 0
    )
}
