/*
 * Builds an ArticleCommentsV from plain functions, so a caller can supply a view without
 * subclassing; each member simply invokes the matching function passed in.
 */
package weltaria.pma.ui.articles.article.comments.v

fun ArticleCommentsV(
	getState: () -> ArticleCommentsVState,
	setState: (ArticleCommentsVState) -> Unit,
	scrollToTop: () -> Unit,
	hideKeyboard: () -> Unit,
	showConnectionErrorToast: () -> Unit,
	showServerErrorToast: () -> Unit,
	showCommentMenu: () -> Unit
) : ArticleCommentsV = object : ArticleCommentsV {

	// Calls getState on every read and keeps no copy, so whoever supplied the functions owns the
	// current state.
	override val state get() = getState.invoke()

	override fun setState(state: ArticleCommentsVState) = setState.invoke(state)

	override fun hideKeyboard() = hideKeyboard.invoke()

	override fun scrollToTop() = scrollToTop.invoke()

	override fun showConnectionErrorToast() = showConnectionErrorToast.invoke()

	override fun showServerErrorToast() = showServerErrorToast.invoke()

	override fun showCommentMenu() = showCommentMenu.invoke()
}
