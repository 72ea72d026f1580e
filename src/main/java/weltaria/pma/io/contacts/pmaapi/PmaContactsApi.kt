/*
 * Adapts the PmaApi client to ContactsApi. Subclasses provide the client through getPmaApi, and
 * implGetContacts forwards addressId to the getContacts extension imported from the pmaapi
 * contacts package. Caching stays in ContactsApi, which calls this method.
 */
package weltaria.pma.io.contacts.pmaapi

import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.struct.list.List

import weltaria.pma.io.contacts.ContactsApi
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.contacts.getContacts
import weltaria.pma.model.contacts.ContactsGroup

abstract class PmaContactsApi : ContactsApi() {

    protected abstract fun getPmaApi(): PmaApi

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
    override fun implGetContacts(addressId: Long): List<ContactsGroup> {
        return getPmaApi().getContacts(addressId)
    }

}
