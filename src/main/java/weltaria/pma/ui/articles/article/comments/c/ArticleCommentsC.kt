/*
 * Drives the article comments screen by reacting to view callbacks and pushing state back to the
 * view. It keeps the screen's working data in internal fields: running tasks, the loaded comments
 * and profile, the comment whose menu is open, removed ids and newly posted comments. The reset,
 * load, postComment and deleteComment extensions from the impl package read and change those
 * fields. Setting a state and "try again" both run reset() before load(). Closing the screen runs
 * reset() only.
 */
package weltaria.pma.ui.articles.article.comments.c

import ic.design.control.BaseSetStateControllerWithEnv
import ic.design.task.Task
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

import weltaria.pma.model.articles.ArticleComment
import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.articles.article.comments.c.impl.deleteComment
import weltaria.pma.ui.articles.article.comments.c.impl.load
import weltaria.pma.ui.articles.article.comments.c.impl.postComment
import weltaria.pma.ui.articles.article.comments.c.impl.reset
import weltaria.pma.ui.articles.article.comments.v.ArticleCommentsV
import weltaria.pma.ui.articles.article.comments.v.ArticleCommentsVCallback
import weltaria.pma.ui.articles.article.comments.v.ArticleCommentsVState

class ArticleCommentsC :
    BaseSetStateControllerWithEnv<ArticleCommentsV, ArticleCommentsCState, ArticleCommentsCEnv>(),
    ArticleCommentsVCallback
{

    // The fields are internal so that the extension functions in the impl package can read and
    // change them.
    internal var loadTask: Task? = null

    internal var postCommentTask: Task? = null

    internal var comments: List<ArticleComment>? = null

    internal var profile: Profile? = null

    internal var menuCommentId: Long? = null

    internal var removedCommentsIds: EditableSet<Long> = DefaultEditableSet()

    internal var newComments: EditableList<ArticleComment> = DefaultEditableList()

    internal var inputText: String? = null


    // The order is reset(), then restore the typed text from the incoming state, then load().
    override fun onSetState(state: ArticleCommentsCState) {
        reset()
        inputText = state.inputText
        load()
    }

    // The state keeps the text typed since the last state was set
    override fun snapshotState(): ArticleCommentsCState =
        super.snapshotState().let { state ->
            inputText?.takeIf { it != state.inputText }?.let {
                // For example, if the base state holds "" and the user has typed "hi", the copy
                // holds "hi". A null inputText, or one equal to the base value, returns the base
                // state unchanged.
                state.copy(
                    inputText = it
                )
            } ?: state
        }


    override fun notifyClickTryAgain() {
        reset()
        load()
    }

    override fun notifyClickBack() {
        environment.goBack()
    }

    // The text is always stored. It is pushed to the view only while the view is Loaded; in any
    // other view state it waits in inputText.
    override fun notifyInputTextChanged(text: String) {
        inputText = text
        when (val state = subject.state) {

            is ArticleCommentsVState.Loaded -> {
                subject.setState(state.copy(inputText = text), Unit)
            }

            else -> {}

        }


    }

    override fun notifyClickSend() {
        postComment()
    }

    // The id is remembered so that a later delete click knows which comment to act on. The
    // keyboard is hidden before the menu is shown.
    override fun notifyClickCommentMenu(commentId: Long) {
        menuCommentId = commentId
        subject.hideKeyboard()
        subject.showCommentMenu()
    }

    // The id is cleared before deleting, so a second delete click without reopening the menu does
    // nothing.
    override fun notifyClickDeleteComment() {
        menuCommentId?.let {
            menuCommentId = null
            deleteComment(it)
        }

    }


    override fun onClose() {
        reset()
    }


    val thisC: ArticleCommentsC get() = this


}
