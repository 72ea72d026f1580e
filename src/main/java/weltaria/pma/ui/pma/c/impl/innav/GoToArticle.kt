/*
 * Opens an article screen for the given address. The current state is read while the argument is
 * built, before setState replaces it, so back returns there.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.model.articles.Article
import weltaria.pma.ui.articles.article.c.ArticleCState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.goToArticle(addressId: Long, article: Article) {
    setState(PmaCState.Article(
        articleCState = ArticleCState(
            addressId = addressId,
            article = article
        ),
        previousState = state
    ))
}
