package weltaria.pma.ui.articles.article.comments.v.popups.commentmenu.view

import ic.gui.view.container.decor.padding.PaddingView
import weltaria.pma.ui.common.v.view.profilelike.ProfileLikeMenu
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The question what to do with the comment, then the delete item and the cancel item.
 */
fun CommentMenuContentView(
	resources: PmaGuiResources,
	onCancel: () -> Unit,
	onDeleteComment: () -> Unit
): PaddingView = ProfileLikeMenu(
	res = resources,
	question = resources.str.whatToDoWithComment,
	actionIcon = resources.ico.delete,
	actionTitle = resources.str.deleteComment,
	onAction = onDeleteComment,
	onCancel = onCancel
)
