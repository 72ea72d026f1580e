/*
 * Finds one announcement by following an address's portion chain. It starts from portion id null
 * and follows nextPortionId until the id matches or the chain ends. Each portion comes through the
 * cached getAnnouncementsPortion, so repeated lookups reuse fetched pages.
 */
package weltaria.pma.io.announcements.ext

import ic.struct.collection.ext.reduce.find.findOrThrowNotExists
import ic.base.throwables.NotExistsException

import weltaria.pma.io.announcements.AnnouncementsApi
import weltaria.pma.model.announcements.Announcement

@Throws(Exception::class)
fun AnnouncementsApi.getAnnouncement(
    addressId: Long,
    announcementId: Long
): Announcement {

    var portionId: Long? = null

    do {

        val output = getAnnouncementsPortion(
            addressId = addressId,
            portionId = portionId
        )

        // Not found in this portion means null, then the next portion is tried
        val announcement = try {
            output.announcements.findOrThrowNotExists { it.id == announcementId }
        } catch (e: NotExistsException) {
            null
        }

        announcement?.let { return it }

        // When the last portion, with a null next id, has no match, the search ends with this
        // exception instead of returning null.
        if (output.nextPortionId == null) throw RuntimeException(
            "Can't find announcement with id $announcementId"
        )

        portionId = output.nextPortionId

    } while (true)
}
