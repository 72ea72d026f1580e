/*
 * Converts the comment controller state to an Android Bundle under fixed keys and back.
 */
package weltaria.pma.ui.articles.article.comments.c.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import weltaria.pma.ui.articles.article.comments.c.ArticleCommentsCState

fun ArticleCommentsCState.toBundle(): Bundle =
	Bundle(
		"addressId" to addressId,
		"articleId" to articleId,
		"inputText" to inputText
	)

fun ArticleCommentsCState.Companion.fromBundle(
	bundle: Bundle
): ArticleCommentsCState =
	ArticleCommentsCState(
		addressId = (if (bundle.containsKey("addressId")) {
			bundle.getLong("addressId")
		} else null)!!,
		articleId = (if (bundle.containsKey("articleId")) {
			bundle.getLong("articleId")
		} else null)!!,
		inputText = bundle.getString("inputText")!!
	)
