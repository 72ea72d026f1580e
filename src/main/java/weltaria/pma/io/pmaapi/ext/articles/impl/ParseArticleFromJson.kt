/*
 * Builds an Article from one JSON object of the article API payload. Required keys (id, name,
 * text, likes_count, comments_count and one date key) throw when absent, while optional ones fall
 * back to null, an empty string or false. Image values are kept only when they carry an http or
 * https scheme, and the description is shortened for previews.
 */
package weltaria.pma.io.pmaapi.ext.articles.impl

import ic.base.throwables.UnableToParseException
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsBooleanOrNull
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.locale.Locale
import ic.util.time.Time
import ic.util.time.ext.parseOrThrowUnableToParse

import weltaria.pma.model.articles.Article

internal fun parseArticleFromJson(jsonObject: JsonObject): Article {
    val previewUrl = jsonObject.getAsStringOrNull("preview")?.takeIf {
        it.startsWith("https://") || it.startsWith("http://")
    }
    // The !! throws NullPointerException when id is missing or not readable as a 64-bit integer.
    val id = jsonObject.getAsInt64OrNull("id") !!
    return Article(
        id = id,
        title = jsonObject.getAsStringOrNull("name") ?: throw RuntimeException("key: name"),
        shortDescription = jsonObject.getAsStringOrNull("description").orEmpty().let {
            // A missing description becomes empty; a 200-character one keeps its first 192
            // characters plus "...", giving 195 in total.
            if (it.length > 192) {
                it.substring(0, 192) + "..."
            } else {
                it
            }
        },
        thumbnailImageUrl = previewUrl,
        imageUrl = jsonObject.getAsStringOrNull("image")?.takeIf {
            it.startsWith("https://") || it.startsWith("http://")
        },
        date = run {
            // published_at wins when present; created_at is read only as a fallback, and the !!
            // throws only when both are missing.
            val string = jsonObject.getAsStringOrNull("published_at")
                ?: jsonObject.getAsStringOrNull("created_at") !!
            try {
                // The text must match "yyyy-MM-dd HH:mm:ss" exactly.
                Time.parseOrThrowUnableToParse(
                    string = string,
                    pattern = "yyyy-MM-dd HH:mm:ss",
                    locale = Locale("en", "GB")
                )
            } catch (e: UnableToParseException) {
                // The message carries the rejected text.
                throw RuntimeException("string: $string")
            }
        },
        bodyHtmlContent = jsonObject.getAsStringOrNull("text") ?: throw RuntimeException("key: text"),
        likesCount = jsonObject.getAsInt32OrNull("likes_count") !!,
        isLiked = jsonObject.getAsBooleanOrNull("has_like") ?: false,
        commentsCount = jsonObject.getAsInt32OrNull("comments_count") !!
    )
}
