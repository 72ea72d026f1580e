/*
 * User events the comments view reports back: retry, back, opening a comment's menu, deleting,
 * sending and input edits.
 */
package weltaria.pma.ui.articles.article.comments.v

interface ArticleCommentsVCallback {

	fun notifyClickTryAgain()

	fun notifyClickBack()

	fun notifyClickCommentMenu(commentId: Long)

	fun notifyClickDeleteComment()

	fun notifyClickSend()

	fun notifyInputTextChanged(text: String)
}
