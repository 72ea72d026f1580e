/*
 * Opens the comment menu popup, which runs deleteComment when delete is chosen.
 */
package weltaria.pma.ui.articles.article.comments.v.popups.commentmenu

import ic.gui.window.scope.WindowScope
import ic.gui.window.scope.ext.openPopup

import weltaria.pma.ui.res.PmaGuiResources

fun WindowScope.showCommentMenu(
    res: PmaGuiResources,
    deleteComment: () -> Unit
) {
    openPopup(CommentMenuPopup(res, deleteComment))
}
