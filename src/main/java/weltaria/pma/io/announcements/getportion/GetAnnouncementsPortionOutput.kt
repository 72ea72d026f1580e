/*
 * Holds one page of announcements and the id of the page after it.
 */
package weltaria.pma.io.announcements.getportion

import ic.struct.list.List

import weltaria.pma.model.announcements.Announcement

data class GetAnnouncementsPortionOutput(

    val announcements: List<Announcement>,

    val nextPortionId: AnnouncementsPortionId

)
