/*
 * Fetches one page of up to 64 articles for a resident with an authorized POST, and turns the data
 * array into Article values through parseArticleFromJson. The portion id is the page number. A
 * null id starts at page 1, and the returned nextPortionId names the following page.
 */
package weltaria.pma.io.pmaapi.ext.articles

import ic.base.escape.skip.Skip
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.parseOrThrow
import weltaria.pma.io.articles.getportion.GetArticlesPortionOutput
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.articles.impl.parseArticleFromJson
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest
import weltaria.pma.model.articles.Article

fun PmaApi.getArticlesPortion(addressId: Long, portionId: Long?) : GetArticlesPortionOutput {

    val pageId = portionId ?: 1L

    val urlArguments = FiniteMap(
        "page" to pageId.toString(),
        "per_page" to "64"
    )

    val body = JsonObject(
        "resident_id" to addressId
    )

    val response = sendAuthorizedRequest(
        method = "POST",
        path = "api/v1/articles",
        urlParams = urlArguments,
        bodyJson = body
    )

    val json = JsonObject.parseOrThrow(response.bodyAsString)

    // A missing data array is treated as empty, which gives no articles.
    val dataJson : List<Any?> = json.getAsJsonArrayOrNull("data") ?: JsonArray()

    // Items that can't be parsed are skipped
    val editableArticles = DefaultEditableList<Article>()
    for (index in 0L until dataJson.length) {
        val item = dataJson[index]
        try {
            // Only Skip is caught here, so an item that is not an object, or any other exception,
            // ends the whole call.
            editableArticles.add(parseArticleFromJson(item as JsonObject))
        } catch (skip: Skip) {}
    }
    val articles : List<Article> = editableArticles

    var nextPortionId: Long? = null
    // This is judged after skipping. Example: page 3 with at least one parsed article gives 4, and
    // with none it gives null.
    if (articles.length != 0L) {
        nextPortionId = pageId + 1
    }

    return GetArticlesPortionOutput(
        articles = articles,
        nextPortionId = nextPortionId
    )
}
