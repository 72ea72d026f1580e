/*
 * Overlays locally cached like states on a fetched portion and shifts each changed article's
 * likesCount by one. A new list is filled in the original order and put in place through a
 * data-class copy, so the input output is not edited.
 */
package weltaria.pma.io.articles.impl

import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

import weltaria.pma.io.articles.cache.cachedLikes
import weltaria.pma.io.articles.getportion.GetArticlesPortionOutput
import weltaria.pma.model.articles.Article

// Applies locally cached like states on top of the fetched articles
fun GetArticlesPortionOutput.modifyLikes(): GetArticlesPortionOutput {
	val articles: EditableList<Article> = DefaultEditableList()
	for (index in 0L until this.articles.length) {
		val article = this.articles.get(index)
		val isLiked = cachedLikes[article.id]
		// For example, likesCount 5 with isLiked false and a cached true gives 6 and true, while
		// isLiked true with a cached false gives 4; a missing or matching entry keeps the article
		// unchanged.
		articles.add(
			if (isLiked == null || isLiked == article.isLiked) article else article.copy(
				likesCount = if (isLiked) article.likesCount + 1 else article.likesCount - 1,
				isLiked = isLiked
			)
		)
	}
	return this.copy(articles = articles)
}
