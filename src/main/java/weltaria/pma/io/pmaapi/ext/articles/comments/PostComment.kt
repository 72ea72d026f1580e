/*
 * Posts a new comment on an article as a resident with an authorized POST that carries resident_id
 * and text in its JSON body, and returns the id that the response reports for the new comment.
 */
package weltaria.pma.io.pmaapi.ext.articles.comments

import ic.base.annotations.Blocking
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.parseOrThrow
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest

@Blocking()
fun PmaApi.postComment(addressId: Long, articleId: Long, text: String) : Long {

    fun buildUrl() = buildString {
        append("api/v1/articles/")
        append(articleId)
        append("/comments")
    }

    val body = JsonObject(
        "resident_id" to addressId,
        "text" to text
    )

    val response = sendAuthorizedRequest(
        method = "POST",
        path = buildUrl(),
        bodyJson = body
    )

    val json = JsonObject.parseOrThrow(response.bodyAsString)
    // If the data object or its id is missing, the !! below throws NullPointerException.
    val data = json.getAsJsonObjectOrNull("data") ?: JsonObject()
    return data.getAsInt64OrNull("id")!!
}
