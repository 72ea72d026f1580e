/*
 * Turns one address object from the API response into an Address, reading each field with a
 * default or, for the id and house id, a hard requirement. Name and description strings are built
 * from the same parsed parts by the two generator functions. Document counts come from a nested
 * object that may be absent. Residence type and resident role are mapped from strings with
 * fallbacks.
 */
package weltaria.pma.io.pmaapi.util

import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import weltaria.pma.model.address.Address
import weltaria.pma.model.residents.Resident

/**
 * Maps one API address object to Address. Missing region, district, city or street ids read as 0.
 */
internal fun parseAddressJson(addressJson: JsonObject): Address {

    // Any value other than exactly "House", including a missing one, yields Apartment.
    val type =
        if (addressJson.getAsStringOrNull("residence_type") == "House") Address.Type.PrivateHouse
        else Address.Type.Apartment

    // The id comes from "id", falling back to "resident_id"; if both are missing the !! throws
    // NullPointerException.
    val id = addressJson.getAsInt64OrNull("id") ?: addressJson.getAsInt64OrNull("resident_id")!!

    // Missing names become empty strings so the generators get non-null text; type, complex and
    // apartment parts stay nullable because the generators branch on null.
    val regionName = addressJson.getAsStringOrNull("region_name") ?: ""
    val districtName = addressJson.getAsStringOrNull("district_name") ?: ""
    val cityType = addressJson.getAsStringOrNull("city_type")
    val cityName = addressJson.getAsStringOrNull("city_name") ?: ""
    val streetType = addressJson.getAsStringOrNull("street_type")
    val streetName = addressJson.getAsStringOrNull("street_name") ?: ""
    val complexName = addressJson.getAsStringOrNull("complex_name")
    // house_id has no default, so a missing value throws.
    val houseId = addressJson.getAsInt64OrNull("house_id")!!
    val houseName = addressJson.getAsStringOrNull("house_name") ?: ""
    val apartmentName = addressJson.getAsStringOrNull("apartment_name")

    // A missing counter becomes an empty object, so both document counts below fall back to 0.
    val documentCounterJson = addressJson.getAsJsonObjectOrNull("document_counter") ?: JsonObject()
    val residentRoleSlug = addressJson.getAsStringOrNull("resident_role_slug")

    // Unknown or missing slugs, e.g. "admin" or null, map to Owner.
    val residentType = when (residentRoleSlug) {
        "member" -> Resident.Type.Member
        "tenant" -> Resident.Type.Tenant
        else -> Resident.Type.Owner
    }

    return Address(
        id = id,
        type = type,
        residentType = residentType,
        name = generateAddressName(
            regionName, districtName,
            cityType, cityName,
            streetType, streetName,
            complexName,
            houseName, apartmentName
        ),
        description = generateAddressDescription(
            regionName, districtName,
            cityType, cityName,
            streetType, streetName,
            complexName,
            houseName, apartmentName
        ),
        regionId = addressJson.getAsInt64OrNull("region_id") ?: 0L,
        districtId = addressJson.getAsInt64OrNull("district_id") ?: 0L,
        cityId = addressJson.getAsInt64OrNull("city_id") ?: 0L,
        streetId = addressJson.getAsInt64OrNull("street_id") ?: 0L,
        houseId = houseId,
        entranceName = addressJson.getAsStringOrNull("entrance"),
        floorName = addressJson.getAsStringOrNull("floor"),
        apartmentName = apartmentName,
        privateDocumentsCount = documentCounterJson.getAsInt32OrNull("own") ?: 0,
        publicDocumentsCount = documentCounterJson.getAsInt32OrNull("public") ?: 0,
        residentsCount = addressJson.getAsInt32OrNull("member_count") ?: 0
    )
}
