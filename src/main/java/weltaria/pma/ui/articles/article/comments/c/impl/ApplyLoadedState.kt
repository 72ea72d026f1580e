/*
 * Turns the controller's modified comment list into view comments and pushes a Loaded view state
 * to the subject. A comment is marked as the viewer's own when its author id equals the profile's
 * user id, and a null input text or canonical name becomes an empty string.
 */
package weltaria.pma.ui.articles.article.comments.c.impl

import ic.struct.list.editable.default_.DefaultEditableList
import weltaria.pma.ui.articles.article.comments.c.ArticleCommentsC
import weltaria.pma.ui.articles.article.comments.v.ArticleCommentsVState

internal fun ArticleCommentsC.applyLoadedState() {
	// Throws if no profile is loaded, so call this only after loading has finished.
	val loadedState = this.profile!!
	val selfId = loadedState.userId
	val modifiedComments = this.modifiedComments
	val comments = DefaultEditableList<ArticleCommentsVState.Comment>()
	for (index in 0L until modifiedComments.length) {
		val comment = modifiedComments.get(index)
		comments.add(
			ArticleCommentsVState.Comment(
				id = comment.id,
				text = comment.text,
				timeText = formatCommentTime(comment.date),
				authorNameText = comment.authorName,
				isMine = comment.authorId == selfId,
				authorId = comment.authorId
			)
		)
	}
	// Rebuilds the whole list on every call and keeps the controller's current input text.
	subject.setState(
		ArticleCommentsVState.Loaded(
			inputText = this.inputText.orEmpty(),
			comments = comments,
			myAuthorId = selfId,
			myAuthorName = loadedState.canonicalName.orEmpty()
		),
		Unit
	)
}
