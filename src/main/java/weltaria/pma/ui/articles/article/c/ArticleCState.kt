/*
 * Holds the article being shown and the address id used for comments navigation.
 */
package weltaria.pma.ui.articles.article.c

import weltaria.pma.model.articles.Article

data class ArticleCState(
    val addressId: Long,
    val article: Article
) {

    companion object

}
