/*
 * Converts an ArticleCState to a Bundle and back, storing the address id as a Long and the article
 * as its own nested Bundle.
 */
package weltaria.pma.ui.articles.article.c.ext

import android.os.Bundle

import ic.android.util.bundle.Bundle

import weltaria.pma.model.articles.Article
import weltaria.pma.model.articles.ext.fromBundle
import weltaria.pma.model.articles.ext.toBundle
import weltaria.pma.ui.articles.article.c.ArticleCState

fun ArticleCState.toBundle(): Bundle =
    Bundle(
        "addressId" to addressId,
        "article" to article.toBundle()
    )

fun ArticleCState.Companion.fromBundle(bundle: Bundle): ArticleCState = ArticleCState(
    addressId = (if (bundle.containsKey("addressId")) bundle.getLong("addressId") else null)!!,
    article = Article.fromBundle(bundle.getBundle("article")!!)
)
