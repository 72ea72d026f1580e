/*
 * Converts an Article to a Bundle of string-keyed values and back, so both functions must agree on
 * keys, such as "body" for bodyHtmlContent. The date travels as epoch milliseconds and is rebuilt
 * with Time. Reading throws on any missing required key, while the two image URLs may come back
 * null.
 */
package weltaria.pma.model.articles.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import ic.util.time.Time
import weltaria.pma.model.articles.Article

fun Article.toBundle(): Bundle = Bundle(
    "id" to id,
    "title" to title,
    "shortDescription" to shortDescription,
    "thumbnailImageUrl" to thumbnailImageUrl,
    "imageUrl" to imageUrl,
    "dateEpochMs" to date.epochMs,
    "body" to bodyHtmlContent,
    "likesCount" to likesCount,
    "isLiked" to isLiked,
    "commentsCount" to commentsCount
)

/**
 * For primitive values, containsKey turns an absent key into null so that !! throws instead of
 * accepting Bundle's silent 0 or false default.
 */
fun Article.Companion.fromBundle(bundle: Bundle): Article = Article(
    id = (if (bundle.containsKey("id")) bundle.getLong("id") else null)!!,
    title = bundle.getString("title")!!,
    shortDescription = bundle.getString("shortDescription")!!,
    thumbnailImageUrl = bundle.getString("thumbnailImageUrl"),
    imageUrl = bundle.getString("imageUrl"),
    date = Time((if (bundle.containsKey("dateEpochMs")) bundle.getLong("dateEpochMs") else null)!!),
    bodyHtmlContent = bundle.getString("body")!!,
    likesCount = (if (bundle.containsKey("likesCount")) bundle.getInt("likesCount") else null)!!,
    isLiked = (if (bundle.containsKey("isLiked")) bundle.getBoolean("isLiked") else null)!!,
    commentsCount = (if (bundle.containsKey("commentsCount")) bundle.getInt("commentsCount") else null)!!
)
