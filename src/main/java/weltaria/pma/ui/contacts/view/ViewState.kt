/*
 * Describes what the contacts screen shows: a loading placeholder, a failure, or loaded content
 * made of an address text plus groups of contacts, each contact tagged with one of four kinds.
 */
package weltaria.pma.ui.contacts.view

import ic.struct.list.List

import weltaria.pma.ui.common.failure.v.FailureVState

sealed class ViewState {

	object Loading : ViewState()

	data class Loaded(
		val addressText: String,
		val groups: List<Group>,
	) : ViewState()

	data class Failure(val failure: FailureVState) : ViewState()

	data class Group(
		val groupId: Long,
		val name: String,
		val contacts: List<Contact>,
	)

	data class Contact(
		val contactId: Long,
		val title: String,
		val type: ContactType,
	)

	sealed class ContactType {
		object Phone : ContactType()
		object Email : ContactType()
		object Address : ContactType()
		object Other : ContactType()
	}
}
