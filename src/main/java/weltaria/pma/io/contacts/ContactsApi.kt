/*
 * Defines the contacts source shared by real and mock back ends. Callers use getContacts, which
 * looks up addressId in the process-wide contactsCache and falls back to the subclass's
 * implGetContacts only when the cache supplies nothing.
 */
package weltaria.pma.io.contacts

import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.struct.list.List

import weltaria.pma.io.contacts.cache.contactsCache
import weltaria.pma.model.contacts.ContactsGroup

abstract class ContactsApi {

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
    fun getContacts(addressId: Long): List<ContactsGroup> {
        return contactsCache.getOr(addressId) { implGetContacts(addressId) }
    }

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
    protected abstract fun implGetContacts(addressId: Long): List<ContactsGroup>

}
