/*
 * Converts an Address to a Bundle and back under fixed string keys. The type and residentType
 * enums travel as their name-id strings, while ids and counts are stored as raw numbers.
 * fromBundle expects every key that toBundle writes, and a missing required key throws instead of
 * defaulting.
 */
package weltaria.pma.model.address.ext

import android.os.Bundle

import ic.android.util.bundle.Bundle

import weltaria.pma.model.address.Address
import weltaria.pma.model.address.city.ext.getAsCityId
import weltaria.pma.model.address.district.ext.getAsDistrictId
import weltaria.pma.model.residents.Resident
import weltaria.pma.model.residents.ext.byNameId
import weltaria.pma.model.residents.ext.toNameId

/**
 * Keys here must match the ones read in fromBundle, and the entranceName, floorName and
 * apartmentName values may be null.
 */
fun Address.toBundle(): Bundle = Bundle(
	"id" to id,
	"type" to type.nameId,
	"name" to name,
	"description" to description,
	"regionId" to regionId,
	"districtId" to districtId,
	"cityId" to cityId,
	"streetId" to streetId,
	"houseId" to houseId,
	"entranceName" to entranceName,
	"floorName" to floorName,
	"apartmentName" to apartmentName,
	"privateDocumentsCount" to privateDocumentsCount,
	"publicDocumentsCount" to publicDocumentsCount,
	"residentsCount" to residentsCount,
	"residentType" to residentType.toNameId(),
)

/**
 * containsKey runs before getLong or getInt because those return 0 for an absent key. The !! then
 * turns a missing key into a NullPointerException, so a Bundle lacking houseId fails here instead
 * of yielding 0.
 */
fun Address.Companion.fromBundle(bundle: Bundle): Address = Address(
	id = bundle.getAsAddressId("id"),
	type = Address.Type.byNameId(bundle.getString("type")!!),
	name = bundle.getString("name")!!,
	description = bundle.getString("description")!!,
	regionId = (if (bundle.containsKey("regionId")) bundle.getLong("regionId") else null)!!,
	districtId = bundle.getAsDistrictId("districtId"),
	cityId = bundle.getAsCityId("cityId"),
	streetId = (if (bundle.containsKey("streetId")) bundle.getLong("streetId") else null)!!,
	houseId = (if (bundle.containsKey("houseId")) bundle.getLong("houseId") else null)!!,
	entranceName = bundle.getString("entranceName"),
	floorName = bundle.getString("floorName"),
	apartmentName = bundle.getString("apartmentName"),
	privateDocumentsCount = (if (bundle.containsKey("privateDocumentsCount")) bundle.getInt("privateDocumentsCount") else null)!!,
	publicDocumentsCount = (if (bundle.containsKey("publicDocumentsCount")) bundle.getInt("publicDocumentsCount") else null)!!,
	residentsCount = (if (bundle.containsKey("residentsCount")) bundle.getInt("residentsCount") else null)!!,
	residentType = Resident.Type.byNameId(bundle.getString("residentType")!!),
)
