/*
 * Saved state of the comments screen, holding the ids and unsent text, which defaults to empty.
 */
package weltaria.pma.ui.articles.article.comments.c

data class ArticleCommentsCState(
    val addressId: Long,
    val articleId: Long,
    val inputText: String = ""
) {

    companion object

}
