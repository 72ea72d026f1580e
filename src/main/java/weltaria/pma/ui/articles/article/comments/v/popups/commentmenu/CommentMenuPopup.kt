/*
 * Bottom popup with cancel and delete actions for a comment. Subclasses supply deleteComment. Both
 * actions close the popup, and delete runs deleteComment before closing.
 */
package weltaria.pma.ui.articles.article.comments.v.popups.commentmenu

import ic.gui.popup.ext.thisPopup
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.window.scope.WindowScope

import weltaria.pma.ui.articles.article.comments.v.popups.commentmenu.view.CommentMenuContentView
import weltaria.pma.ui.common.popups.bottom.PmaBottomPopup
import weltaria.pma.ui.res.PmaGuiResources

abstract class CommentMenuPopup(
    override val resources: PmaGuiResources
) : PmaBottomPopup() {

    /**
     * Runs when delete is chosen, before the popup closes; each subclass decides what deleting
     * means.
     */
    abstract fun deleteComment()

    override fun WindowScope.initContentView(): PaddingView {
        // Delete is forwarded to deleteComment, then the popup closes as on cancel.
        return CommentMenuContentView(
            resources,
            onCancel = { thisPopup.close() },
            onDeleteComment = { deleteComment(); thisPopup.close() }
        )
    }

}
