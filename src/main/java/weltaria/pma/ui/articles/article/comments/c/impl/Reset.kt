/*
 * Cancels running load and post tasks, then clears loaded data, input text, menu selection and
 * pending new and removed comments.
 */
package weltaria.pma.ui.articles.article.comments.c.impl

import weltaria.pma.ui.articles.article.comments.c.ArticleCommentsC

internal fun ArticleCommentsC.reset() {
	loadTask?.cancel()
	loadTask = null

	postCommentTask?.cancel()
	postCommentTask = null

	comments = null
	profile = null
	menuCommentId = null
	removedCommentsIds.empty()
	inputText = null
	newComments.empty()
}
