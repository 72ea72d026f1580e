/*
 * Comments view contract: a settable ArticleCommentsVState plus one-off actions such as scrolling,
 * hiding the keyboard and toasts.
 */
package weltaria.pma.ui.articles.article.comments.v

import ic.ifaces.stateful.SetState

interface ArticleCommentsV : SetState<ArticleCommentsVState> {

	fun scrollToTop()

	fun hideKeyboard()

	fun showConnectionErrorToast()

	fun showServerErrorToast()

	fun showCommentMenu()
}
