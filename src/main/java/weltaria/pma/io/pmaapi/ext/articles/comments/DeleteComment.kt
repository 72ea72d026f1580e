/*
 * Deletes one article comment with an authorized DELETE, passes the resident as the resident_id
 * URL parameter, and ignores the response.
 */
package weltaria.pma.io.pmaapi.ext.articles.comments

import ic.base.annotations.Blocking
import ic.struct.map.finite.FiniteMap
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest

@Blocking()
fun PmaApi.deleteArticleComment(articleId: Long, commentId: Long, addressId: Long) {

    // Example: articleId 5 and commentId 12 give api/v1/articles/5/comments/12.
    fun buildUrl() = buildString {
        append("api/v1/articles/")
        append(articleId)
        append("/comments/")
        append(commentId)
    }

    val urlArguments = FiniteMap(
        "resident_id" to addressId.toString()
    )

    sendAuthorizedRequest(
        method = "DELETE",
        path = buildUrl(),
        urlParams = urlArguments
    )
}
