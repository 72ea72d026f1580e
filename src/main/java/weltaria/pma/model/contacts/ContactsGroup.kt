/*
 * Collects Contact entries under an id and an optional name.
 */
package weltaria.pma.model.contacts

import ic.struct.list.List

data class ContactsGroup(
	val id: Long,
	val name: String?,
	val contacts: List<Contact>,
) {

	companion object
}
