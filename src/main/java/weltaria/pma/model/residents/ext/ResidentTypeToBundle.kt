/*
 * Converts a resident type to a string id and back; Member's id is "CoOwner", and an unknown id
 * throws a RuntimeException.
 */
package weltaria.pma.model.residents.ext

import weltaria.pma.model.residents.Resident

fun Resident.Type.toNameId() = when (this) {
	Resident.Type.Owner -> "Owner"
	Resident.Type.Member -> "CoOwner"
	Resident.Type.Tenant -> "Tenant"
}

fun Resident.Type.Companion.byNameId(nameId: String) = when (nameId) {
	"Owner" -> Resident.Type.Owner
	"CoOwner" -> Resident.Type.Member
	"Tenant" -> Resident.Type.Tenant
	else -> throw RuntimeException("nameId: $nameId")
}
