/*
 * Handles a tap on a contact. It finds the group by id in the window's contactsGroups, then the
 * contact by id within that group. It then acts on the contact's type: a phone dialer, an email
 * sender or a URL opener.
 */
package weltaria.pma.ui.contacts.impl

import ic.base.throwables.NotExistsException
import ic.struct.list.List

import weltaria.pma.model.contacts.Contact
import weltaria.pma.model.contacts.ContactsGroup
import weltaria.pma.ui.contacts.ContactsWindow

internal fun ContactsWindow.onClickContact(groupId: Long, contactId: Long) {
    val window: ContactsWindow = this
    // Throws if called before groups are stored or after onClose has cleared them.
    val groups: List<ContactsGroup> = window.contactsGroups!!
    // A missing group or contact means the view state is out of sync with the data
    val group: ContactsGroup = try {
        run {
            // A linear scan returns the first group whose id matches, so any later duplicates are
            // ignored.
            var index = 0L
            while (index < groups.length) {
                val item = groups.get(index)
                if (item.id == groupId) return@run item
                index++
            }
            throw NotExistsException
        }
    } catch (e: NotExistsException) {
        // A missing id surfaces as a plain RuntimeException, not NotExistsException.
        throw RuntimeException()
    }
    val contacts: List<Contact> = group.contacts
    val contact: Contact = try {
        run {
            var index = 0L
            while (index < contacts.length) {
                val item = contacts.get(index)
                if (item.id == contactId) return@run item
                index++
            }
            throw NotExistsException
        }
    } catch (e: NotExistsException) {
        throw RuntimeException()
    }
    // A null type or any other type does nothing.
    when (contact.type) {
        null -> Unit
        Contact.Type.Phone -> openPhoneDialer(contact.value)
        Contact.Type.Email -> openEmailSender(contact.value)
        Contact.Type.Address -> openUrl(contact.value)
        else -> Unit
    }
}
