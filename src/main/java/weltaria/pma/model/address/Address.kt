/*
 * Holds one address as an immutable value: its kind, resident type, region-to-house ids that
 * locate it, optional entrance, floor and apartment names, and document and resident counts.
 */
package weltaria.pma.model.address

import ic.struct.list.List
import weltaria.pma.model.address.city.CityId
import weltaria.pma.model.residents.Resident

/**
 * Domain model that represents address.
 */
data class Address(
	/**
	 * Address ID
	 */
	val id: AddressId,

	val type: Type,

	val residentType: Resident.Type,

	val name: String,
	val description: String,

	val regionId: Long,
	val districtId: Long,
	val cityId: CityId,
	val streetId: Long,
	val houseId: Long,

	val entranceName: String?,
	val floorName: String?,
	val apartmentName: String?,

	val privateDocumentsCount: Int,
	val publicDocumentsCount: Int,

	val residentsCount: Int
) {

	companion object;

	sealed class Type {
		object PrivateHouse: Type()
		object Apartment: Type()
		object Office: Type()
		object NonResidental: Type()

		companion object {
			/**
			 * Holds only Apartment, then PrivateHouse; Office and NonResidental are left out.
			 */
			val all: List<Type> get() = List(
				Apartment,
				PrivateHouse,
			)
		}
	}

}
