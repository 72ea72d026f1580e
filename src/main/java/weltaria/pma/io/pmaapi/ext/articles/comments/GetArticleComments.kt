/*
 * Loads all comments of an article for a resident with an authorized GET, and maps each item of
 * the response's data array to an ArticleComment. Each comment's author id and name come from its
 * nested member object. Items that throw Skip are dropped, and any other failure, such as a
 * missing id or created_at, ends the whole call.
 */
package weltaria.pma.io.pmaapi.ext.articles.comments

import ic.base.annotations.Blocking
import ic.base.escape.skip.Skip
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.concat
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow
import ic.util.time.Time
import ic.util.time.ext.parseOrThrowUnableToParse
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest
import weltaria.pma.model.articles.ArticleComment

@Blocking()
fun PmaApi.getArticleComments(articleId: Long, addressId: Long) : List<ArticleComment> {

    fun buildUrl() = buildString {
        append("api/v1/articles/")
        append(articleId)
        append("/comments")
    }

    val arguments = FiniteMap(
        "resident_id" to addressId.toString()
    )

    val response = sendAuthorizedRequest(
        method = "GET",
        path = buildUrl(),
        urlParams = arguments
    )


    val json = JsonObject.parseOrThrow(response.bodyAsString)

    // A missing data array yields an empty list.
    val dataJson : List<Any?> = json.getAsJsonArrayOrNull("data") ?: JsonArray()

    val comments = DefaultEditableList<ArticleComment>()

    for (index in 0L until dataJson.length) {

        val item = dataJson[index]

        try {

            val commentJson = item as JsonObject

            // A missing member becomes an empty object, so the id read below throws
            // NullPointerException instead of Skip.
            val member = commentJson.getAsJsonObjectOrNull("member") ?: JsonObject()

            val authorId = member.getAsInt64OrNull("id")!!

            // Missing name parts are left out
            val nameParts = DefaultEditableList<String>()
            member.getAsStringOrNull("name")?.let { nameParts.add(it) }
            member.getAsStringOrNull("surname")?.let { nameParts.add(it) }
            nameParts.freeze()
            // Example: name "A" and surname "B" give "A B", and with no surname the result is just
            // "A".
            val authorName = nameParts.concat(' ')

            comments.add(
                ArticleComment(
                    id = commentJson.getAsInt64OrNull("id")!!,
                    date = Time.parseOrThrowUnableToParse(
                        string = commentJson.getAsStringOrNull("created_at") ?: throw RuntimeException("key: created_at"),
                        pattern = "yyyy-MM-dd HH:mm:ss"
                    ),
                    authorId = authorId,
                    authorName = authorName,
                    text = commentJson.getAsStringOrNull("text") ?: ""
                )
            )

        } catch (skip: Skip) {}

    }

    return comments
}
