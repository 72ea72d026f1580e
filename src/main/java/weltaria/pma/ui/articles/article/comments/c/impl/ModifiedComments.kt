/*
 * Builds the list the comments screen shows: new comments placed ahead of the loaded ones, minus
 * any whose id appears in removedCommentsIds.
 */
package weltaria.pma.ui.articles.article.comments.c.impl

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.plus

import weltaria.pma.model.articles.ArticleComment
import weltaria.pma.ui.articles.article.comments.c.ArticleCommentsC

internal val ArticleCommentsC.modifiedComments get() :List<ArticleComment> {
	// Throws if comments is still null, so call only after a load has set it.
	val loadedComments = comments!!
	var allComments = newComments + loadedComments
	if (removedCommentsIds?.isEmpty == false) {
		allComments = DefaultEditableList<ArticleComment>().apply {
			allComments.forEach { comment ->
				if (removedCommentsIds.contains(comment.id).not()) {
					this.add(comment)
				}
			}
		}
	}
	return allComments
}
