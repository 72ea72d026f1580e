/*
 * Opens the comments of one article at the given address, stacking the current state as
 * previousState. The state is read before setState replaces it.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.ui.articles.article.comments.c.ArticleCommentsCState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.goToArticleComments(addressId: Long, articleId: Long) {
    setState(PmaCState.ArticleComments(
        articleCommentsCState = ArticleCommentsCState(
            addressId = addressId,
            articleId = articleId
        ),
        previousState = state
    ))
}
