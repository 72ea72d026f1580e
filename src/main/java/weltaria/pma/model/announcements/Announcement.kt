package weltaria.pma.model.announcements

import ic.util.time.Time

/**
 * The constructor is private, so only code inside this class or its companion can create
 * instances.
 */
data class Announcement private constructor (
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
