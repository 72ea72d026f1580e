/*
 * States of the comments screen: loading, server or connection error, or Loaded with input text,
 * comment rows and the current user's author id and name.
 */
package weltaria.pma.ui.articles.article.comments.v

import ic.struct.list.List

sealed class ArticleCommentsVState {

	/**
	 * Row model for Loaded; it does not extend ArticleCommentsVState.
	 */
	data class Comment (
		val id         : Long,
		val text       : String,
		val timeText   : String?,
		val authorNameText : String?,
		val authorId  : Long,
		val isMine  : Boolean
	)

	object Loading : ArticleCommentsVState()
	object ServerError : ArticleCommentsVState()
	object ConnectionError : ArticleCommentsVState()

	data class Loaded (
		val inputText  : String,
		val comments : List<Comment>,
		val myAuthorId : Long,
		val myAuthorName : String
	) : ArticleCommentsVState()
}
