/*
 * Saves profile edits as two independent authorized POST requests run through doInParallel. The
 * first sends the name fields, email and a device tag to api/v1/user. The second sends the address
 * to api/v1/resident. Each request body is built inside its own lambda. An unsupported address
 * type, or an entrance or floor that is not an integer, therefore throws while that body is being
 * built, before that request is sent.
 */
package weltaria.pma.io.pmaapi.ext.profile

import ic.base.platform.PlatformType
import ic.base.platform.platformType
import ic.base.throwables.NotSupportedException
import ic.base.throwables.UnableToParseException
import ic.parallel.funs.doinparallel.doInParallel
import ic.util.code.json.JsonObject
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest
import weltaria.pma.model.address.Address

fun PmaApi.saveProfile(
    firstName: String?,
    lastName: String?,
    patronymic: String?,
    email: String?,
    address: Address
) {
    doInParallel(
        {
            sendAuthorizedRequest(
                method = "POST",
                path = "api/v1/user",
                bodyJson = JsonObject(
                    "name" to firstName,
                    "surname" to lastName,
                    "patronymic" to patronymic,
                    "email" to email,
                    "device" to when (platformType) {
                        // Only Android and iOS get a device tag; any other platform sends null.
                        PlatformType.Jvm.Android -> "android"
                        PlatformType.Ios -> "ios"
                        else -> null
                    }
                )
            )
        },
        {
            sendAuthorizedRequest(
                method = "POST",
                path = "api/v1/resident",
                bodyJson = JsonObject(
                    "residence_type" to when (address.type) {
                        // The address type picks all four type-dependent fields. Apartment gives
                        // "apartment", residence_id null, house_id = houseId and premises_type 1.
                        // PrivateHouse gives "house", residence_id = houseId, house_id null and
                        // premises_type 2. Any other type throws NotSupportedException.
                        Address.Type.Apartment -> "apartment"
                        Address.Type.PrivateHouse -> "house"
                        else -> throw NotSupportedException.Runtime("address.type: ${address.type}")
                    },
                    "residence_id" to when (address.type) {
                        Address.Type.Apartment -> null
                        Address.Type.PrivateHouse -> address.houseId
                        else -> throw NotSupportedException.Runtime("address.type: ${address.type}")
                    },
                    "house_id" to when (address.type) {
                        Address.Type.Apartment -> address.houseId
                        Address.Type.PrivateHouse -> null
                        else -> throw NotSupportedException.Runtime("address.type: ${address.type}")
                    },
                    "role_id" to 1,
                    "apartment_name" to address.apartmentName,
                    "premises_type" to when (address.type) {
                        Address.Type.Apartment -> 1
                        Address.Type.PrivateHouse -> 2
                        else -> throw NotSupportedException.Runtime("address.type: ${address.type}")
                    },
                    "entrance" to address.entranceName?.let { entranceName ->
                        try {
                            // The entrance name must be plain integer text: "3" sends 3, "3A"
                            // throws UnableToParseException, and a null name sends null.
                            entranceName.toInt()
                        } catch (e: NumberFormatException) {
                            throw UnableToParseException.Runtime("string: $entranceName")
                        }
                    },
                    "floor" to address.floorName?.let { floorName ->
                        try {
                            // The floor follows the same rule as the entrance: "-1" sends -1, and
                            // non-numeric text such as "ground" throws.
                            floorName.toInt()
                        } catch (e: NumberFormatException) {
                            throw UnableToParseException.Runtime("string: $floorName")
                        }
                    }
                )
            )
        }
    )
}
