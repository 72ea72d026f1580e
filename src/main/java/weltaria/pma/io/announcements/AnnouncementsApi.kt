/*
 * Serves announcement portions for an address through a process-wide in-memory cache. The key is
 * the (addressId, portionId) pair, and the subclass hook is called only when that key has no
 * entry. A successful result is stored before it is returned. If the hook throws, nothing is
 * stored and the exception reaches the caller.
 */
package weltaria.pma.io.announcements

import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException

import weltaria.pma.io.announcements.cache.cachedAnnouncementsPortions
import weltaria.pma.io.announcements.getportion.GetAnnouncementsPortionOutput

abstract class AnnouncementsApi {

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
    fun getAnnouncementsPortion(
        addressId: Long,
        portionId: Long?
    ): GetAnnouncementsPortionOutput {

        val key = addressId to portionId
        // A null portionId is a real key part, so each address caches its first portion
        // separately. Entries stay until clearAnnouncementsCache runs.
        return cachedAnnouncementsPortions[key] ?: run {
            implGetAnnouncementsPortion(
                addressId = addressId,
                portionId = portionId
            ).also {
                cachedAnnouncementsPortions[key] = it
            }
        }
    }

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
    protected abstract fun implGetAnnouncementsPortion(
        addressId: Long,
        portionId: Long?
    ): GetAnnouncementsPortionOutput
}
