/*
 * Holds a single in-memory contacts cache per process, keyed by addressId.
 */
package weltaria.pma.io.contacts.cache

import ic.struct.list.List
import ic.util.cache.RamCache

import weltaria.pma.model.contacts.ContactsGroup

val contactsCache = RamCache<Long, List<ContactsGroup>>()
