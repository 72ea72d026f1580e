/*
 * Builds an Announcement from one JSON object: id is required, name and desc default to empty,
 * created_at is parsed as a time, and preview and image are kept only when they are http or https
 * links. A missing created_at throws Skip, as the @Skippable marker shows, while other failures
 * throw ordinary exceptions.
 */
package weltaria.pma.io.pmaapi.ext.announcements.impl

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.base.throwables.UnableToParseException
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.locale.Locale
import ic.util.time.Time
import ic.util.time.ext.parseOrThrowUnableToParse
import weltaria.pma.model.announcements.Announcement

@Skippable()
internal fun parseAnnouncementFromJsonOrSkip(
    json: JsonObject
) : Announcement {

    // A missing id throws NullPointerException rather than Skip.
    val id = json.getAsInt64OrNull("id")!!
    val name = json.getAsStringOrNull("name") ?: ""
    var desc = json.getAsStringOrNull("desc") ?: ""
    // Short description is cut to 192 characters
    if (desc.length > 192) {
        // Example: a 300-character desc becomes its first 192 characters plus "...", 195
        // characters in all.
        desc = desc.substring(0, 192) + "..."
    }

    val createdAt = (json.getAsStringOrNull("created_at") ?: throw Skip).let {
        try {
            Time.parseOrThrowUnableToParse(
                string = it,
                pattern = "yyyy-MM-dd HH:mm:ss",
                locale = Locale("en", "GB")
            )
        } catch (e: UnableToParseException) {
            // An unparsable date throws here instead of Skip, and the message carries the raw
            // string.
            throw RuntimeException(
                "string: " + it
            )
        }
    }

    // This reads desc again because the value above may have been shortened, so body gets the full
    // text.
    val fullDesc = json.getAsStringOrNull("desc") ?: ""

    val preview = json.getAsStringOrNull("preview").let {
        if (it == null || (!it.startsWith("https://") && !it.startsWith("http://"))) null
        else it
    }

    val image = json.getAsStringOrNull("image").let {
        if (it == null || (!it.startsWith("https://") && !it.startsWith("http://"))) null
        else it
    }

    return Announcement(
        id = id,
        title = name,
        shortDescription = desc,
        date = createdAt,
        thumbnailImageUrl = preview,
        imageUrl = image,
        body = fullDesc
    )
}
