/*
 * Immutable values for one announcement item, with value equality; the thumbnail URL may be null.
 */
package weltaria.pma.ui.announcements.common.v

data class AnnouncementsItemVState(
    val announcementId: Long,
    val titleText: String,
    val shortDescriptionText: String,
    val thumbnailImageUrl: String?
)
