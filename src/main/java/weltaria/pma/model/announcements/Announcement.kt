/*
 * Carries one announcement's title, descriptions, body, date and optional image URLs; the empty
 * companion allows extension functions on Announcement.Companion.
 */
package weltaria.pma.model.announcements

import ic.util.time.Time

data class Announcement(
    val id: Long,
    val title: String,
    val shortDescription: String,
    val date: Time,
    val thumbnailImageUrl: String?,
    val imageUrl: String?,
    val body: String,
) {
    companion object
}
