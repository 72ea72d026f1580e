/*
 * Sends an authorized PUT to api/v1/articles/{articleId}/like and discards the response; the
 * request itself does not say whether it likes or unlikes.
 */
package weltaria.pma.io.pmaapi.ext.articles

import ic.base.annotations.Blocking
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest

@Blocking()
fun PmaApi.likeOrUnlikeArticle(articleId: Long) {

    fun buildUrl() = buildString {
        append("api/v1/articles/")
        append(articleId)
        append("/like")
    }

    sendAuthorizedRequest(
        method = "PUT",
        path = buildUrl()
    )
}
