/*
 * Stands in for a backend by returning a fixed page of generated announcements after a blocking
 * delay. It ignores addressId and portionId, so every call yields the same ids. Because the base
 * class caches results, the delay and generation happen only once per key until the cache is
 * cleared.
 */
package weltaria.pma.io.announcements.mock

import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.parallel.funs.sleep
import ic.struct.list.editable.default_.DefaultEditableList
import ic.system.funs.currentEpochTimeMs
import ic.test.util.mocks.sampleTextLong
import ic.test.util.mocks.sampleTextShort
import ic.util.time.Time
import ic.util.time.duration.Duration

import weltaria.pma.io.announcements.AnnouncementsApi
import weltaria.pma.io.announcements.getportion.GetAnnouncementsPortionOutput
import weltaria.pma.model.announcements.Announcement

object MockAnnouncementsApi: AnnouncementsApi() {

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
    override fun implGetAnnouncementsPortion(
        addressId: Long,
        portionId: Long?
    ): GetAnnouncementsPortionOutput {
        // This blocks the calling thread for 2 × 1000 = 2000 ms on every cache miss.
        sleep(Duration(2L * 1000))
        // nextPortionId is null, so getAnnouncement never asks for a second portion.
        return GetAnnouncementsPortionOutput(
            announcements = DefaultEditableList<Announcement>().apply {
                // There are 16 entries with ids 0 to 15, and titles are numbered from 1. For
                // example, id 0 gets "Announcement 1 title".
                for (i in 0 until 16) {
                    add(
                        Announcement(
                            id = i.toLong(),
                            title = "Announcement ${i + 1} title",
                            shortDescription = sampleTextShort,
                            date = Time(currentEpochTimeMs),
                            thumbnailImageUrl = "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg",
                            imageUrl = "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg",
                            body = sampleTextLong
                        )
                    )
                }
                freeze()
            },
            nextPortionId = null
        )
    }
}
