/*
 * Maps each Address.Type to a fixed string name and back, so types can be stored as text.
 */
package weltaria.pma.model.address.ext

import ic.base.throwables.WrongValueException

import weltaria.pma.model.address.Address

val Address.Type.nameId: String get() = when (this) {

	Address.Type.Apartment -> "Apartment"
	Address.Type.PrivateHouse -> "PrivateHouse"
	Address.Type.Office -> "Office"
	Address.Type.NonResidental -> "NonResidental"

}

/**
 * The inverse of nameId: any string other than the four names throws WrongValueException.Runtime.
 */
fun Address.Type.Companion.byNameId(nameId: String): Address.Type =
	when (nameId) {
		"Apartment" -> Address.Type.Apartment
		"PrivateHouse" -> Address.Type.PrivateHouse
		"Office" -> Address.Type.Office
		"NonResidental" -> Address.Type.NonResidental
		else -> throw WrongValueException.Runtime("nameId: $nameId")
	}
