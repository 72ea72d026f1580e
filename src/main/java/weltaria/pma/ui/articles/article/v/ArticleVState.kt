/*
 * Immutable article screen data; dates and counts arrive preformatted as display text, with images
 * as ImageVState items.
 */
package weltaria.pma.ui.articles.article.v

import ic.struct.list.List
import weltaria.pma.ui.common.v.ImageVState

data class ArticleVState (
	
	val titleText: String,
	val dateText: String,
	
	val images: List<ImageVState>,
	val bodyHtml: String,
	
	val likesCountText: String,
	val isLiked: Boolean,
	
	val commentsCountText: String

)
