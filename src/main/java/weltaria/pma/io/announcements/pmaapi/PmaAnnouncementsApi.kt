/*
 * Fulfils the cached announcements API by forwarding each cache miss to the
 * getAnnouncementsPortion extension on a PmaApi. It passes the same address and portion ids, and
 * any exception it throws passes straight through.
 */
package weltaria.pma.io.announcements.pmaapi

import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException

import weltaria.pma.io.announcements.AnnouncementsApi
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.announcements.getAnnouncementsPortion

abstract class PmaAnnouncementsApi: AnnouncementsApi() {

    /**
     * This is read on every cache miss, and subclasses decide which instance it is.
     */
    protected abstract val pmaApi: PmaApi

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
    override fun implGetAnnouncementsPortion(
        addressId: Long,
        portionId: Long?
    ) = pmaApi.getAnnouncementsPortion(
        addressId,
        portionId
    )
}
