/*
 * Registers a new resident at an address by POSTing an authorized request to api/v1/member. The
 * resident type is sent as a numeric role id, and the phone number is sent as its digits only.
 */
package weltaria.pma.io.pmaapi.ext.residents

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.text.TextBuffer
import ic.util.code.json.JsonObject

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest
import weltaria.pma.model.residents.Resident

@Throws(IoException::class, MessageException::class, NotAuthorizedException::class)
internal fun PmaApi.createResident(addressId: Long, type: Resident.Type, firstName: String, lastName: String, phoneNumber: String) {
    // Owner is 1, Member 2 and Tenant 3; the when covers all three types, so no else branch is
    // needed.
    val roleId = when (type) {
        Resident.Type.Owner -> 1
        Resident.Type.Member -> 2
        Resident.Type.Tenant -> 3
    }
    sendAuthorizedRequest(
        method = "POST",
        path = "api/v1/member",
        bodyJson = JsonObject(
            "resident_id" to addressId,
            "role_id" to roleId,
            "name" to firstName,
            "surname" to lastName,
            // Only the digits of the phone number are sent
            "phone" to TextBuffer().apply {
                // Every non-digit is dropped; for example, "+1 (555) 010-99" becomes "155501099".
                phoneNumber.forEach { character ->
                    if (character.isDigit()) putCharacter(character)
                }
            }.toString()
        )
    )
}
