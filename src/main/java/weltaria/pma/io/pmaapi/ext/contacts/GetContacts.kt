/*
 * Fetches the contact directory for one resident address from the PMA API and flattens it into one
 * list of contact groups, blocking on the network. The response nests data, then sections, then
 * groups, then contacts. Missing objects or arrays at any of these levels count as empty, so a
 * sparse response yields fewer or no groups rather than an error. The section level is dropped:
 * groups from all sections are concatenated in section order.
 */
package weltaria.pma.io.pmaapi.ext.contacts

import ic.base.annotations.Blocking
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyJoinListOfLists
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest
import weltaria.pma.model.contacts.Contact
import weltaria.pma.model.contacts.ContactsGroup

@Blocking
fun PmaApi.getContacts(
	addressId: Long
) : List<ContactsGroup> {

	val response = sendAuthorizedRequest(
		method = "POST",
		path = "api/v1/contacts",
		bodyJson = JsonObject(
			"resident_id" to addressId
		)
	)

	// Both the data object and its sections array fall back to empty values, so a response lacking
	// either produces an empty result.
	val contacts = (
		JsonObject
			.parseOrThrow(response.bodyAsString)
			.getAsJsonObjectOrNull(key = "data") ?: JsonObject()
		)
		.getAsJsonArrayOrNull(key = "sections") ?: JsonArray()

	// One list of groups per section, joined into a single list at the end
	val contactsGroupsLists = DefaultEditableList<List<ContactsGroup>>()
	for (sectionIndex in 0L until contacts.length) {
		// Every section, group and contact element must be a JSON object, or the cast throws
		// ClassCastException.
		val contactsGroupsObject = contacts.get(sectionIndex) as JsonObject
		val contactsGroupsArray = contactsGroupsObject.getAsJsonArrayOrNull(key = "groups") ?: JsonArray()
		val contactsGroups = DefaultEditableList<ContactsGroup>()
		for (groupIndex in 0L until contactsGroupsArray.length) {
			val contactsGroupObject = contactsGroupsArray.get(groupIndex) as JsonObject
			val contactsArray = contactsGroupObject.getAsJsonArrayOrNull(key = "contacts") ?: JsonArray()
			val groupContacts = DefaultEditableList<Contact>()
			for (contactIndex in 0L until contactsArray.length) {
				val contactObject = contactsArray.get(contactIndex) as JsonObject
				// A missing or unrecognised type string maps to a null type instead of failing the
				// whole parse.
				val type = when (contactObject.getAsStringOrNull(key = "type")) {
					"email" -> Contact.Type.Email
					"phone" -> Contact.Type.Phone
					"address" -> Contact.Type.Address
					else -> null
				}
				// The id is the contact's position within its group, so ids restart at 0 in every
				// group. A blank name becomes a null title, and a missing value becomes an empty
				// string.
				groupContacts.add(
					Contact(
						id = contactIndex,
						type = type,
						title = contactObject.getAsStringOrNull(key = "name")?.takeIf { it.isNotBlank() },
						value = contactObject.getAsStringOrNull(key = "value") ?: ""
					)
				)
			}
			// The group id is likewise its position within its section. For example, two sections
			// with two groups each give ids 0, 1, 0, 1 in the joined list.
			contactsGroups.add(
				ContactsGroup(
					id = groupIndex,
					name = contactsGroupObject.getAsStringOrNull(key = "name"),
					contacts = groupContacts
				)
			)
		}
		contactsGroupsLists.add(contactsGroups)
	}

	// The per-section lists are joined in the order they were added, which keeps the server's
	// section and group order.
	return contactsGroupsLists.copyJoinListOfLists()
}
