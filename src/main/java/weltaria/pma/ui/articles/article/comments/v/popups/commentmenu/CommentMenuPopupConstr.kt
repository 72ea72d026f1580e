/*
 * Builds a CommentMenuPopup from a lambda, so callers need no subclass.
 */
package weltaria.pma.ui.articles.article.comments.v.popups.commentmenu

import weltaria.pma.ui.res.PmaGuiResources

fun CommentMenuPopup(
    resources: PmaGuiResources,
    deleteComment: () -> Unit
): CommentMenuPopup {
    return object : CommentMenuPopup(resources) {
        override fun deleteComment() {
            // Here deleteComment names the lambda parameter, not this override.
            deleteComment.invoke()
        }
    }
}
