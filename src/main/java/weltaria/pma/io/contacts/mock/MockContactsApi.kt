/*
 * Supplies fixed contacts data without any network access. implGetContacts ignores addressId and
 * returns four groups, each built by createContactsGroup with identical contacts inside. Because
 * ContactsApi.getContacts reaches implGetContacts through contactsCache, this data gets to callers
 * the same way a real back end's would.
 */
package weltaria.pma.io.contacts.mock

import ic.struct.list.List

import weltaria.pma.io.contacts.ContactsApi
import weltaria.pma.model.contacts.Contact
import weltaria.pma.model.contacts.ContactsGroup

object MockContactsApi : ContactsApi() {

    /**
     * Builds group i with id i and a name derived from i. The six contacts inside are the same for
     * every i and mix null and non-null type and title values, including one Phone, one Address
     * and one Email entry.
     */
    private fun createContactsGroup(i: Int): ContactsGroup {
        return ContactsGroup(
            id = i.toLong(),
            name = "Contacts group $i",
            contacts = List(
                Contact(
                    id = 1,
                    type = null,
                    title = "Contact title",
                    value = "Bla bla bla"
                ),
                Contact(
                    id = 2,
                    type = Contact.Type.Phone,
                    title = null,
                    value = "+380998887766"
                ),
                Contact(
                    id = 3,
                    type = Contact.Type.Address,
                    title = "Contact title",
                    value = "Bla bla bla"
                ),
                Contact(
                    id = 4,
                    type = null,
                    title = "Contact title",
                    value = "+380998887766"
                ),
                Contact(
                    id = 5,
                    type = Contact.Type.Email,
                    title = null,
                    value = "my@e.mail"
                ),
                Contact(
                    id = 6,
                    type = null,
                    title = "Contact title",
                    value = "Bla bla bla"
                ),
            )
        )
    }

    /**
     * Returns groups 1 through 4 whatever addressId is, so every address shows the same contacts.
     */
    override fun implGetContacts(addressId: Long): List<ContactsGroup> {
        return List(
            createContactsGroup(1),
            createContactsGroup(2),
            createContactsGroup(3),
            createContactsGroup(4),
        )
    }

}
