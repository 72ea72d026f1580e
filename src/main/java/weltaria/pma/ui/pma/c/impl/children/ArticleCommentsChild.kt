/*
 * Plugs the article comments screen into the PmaC switch controller as one of its children. Its
 * state lives in the PmaCState.ArticleComments variant and is read and written back by cast and
 * copy. The view is an adapter over the parent PmaV: it reads and writes the
 * PmaVState.ArticleComments variant and forwards toasts and the comment menu to PmaV. The
 * environment hands the controller the parent's APIs and navigation.
 */
package weltaria.pma.ui.pma.c.impl.children

import ic.design.control.SetStateControllerWithEnv
import ic.design.control.switch_.Child
import ic.design.control.switch_.SwitchControllerWithEnv
import ic.ifaces.condition.Condition
import weltaria.pma.ui.articles.article.comments.c.ArticleCommentsC
import weltaria.pma.ui.articles.article.comments.c.ArticleCommentsCEnv
import weltaria.pma.ui.articles.article.comments.c.ArticleCommentsCState
import weltaria.pma.ui.articles.article.comments.v.ArticleCommentsV
import weltaria.pma.ui.articles.article.comments.v.ArticleCommentsVState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCEnv
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.c.impl.innav.goToAuth
import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.pma.v.PmaVState

internal fun PmaC.ArticleCommentsChild () : Child<PmaV, PmaCState, PmaCEnv, PmaCState, *, *, *> = object : Child<
        PmaV,
        PmaCState,
        PmaCEnv,
        PmaCState,
        ArticleCommentsV,
        ArticleCommentsCState,
        ArticleCommentsCEnv
        >() {

    override val parent : SwitchControllerWithEnv<PmaV, PmaCState, PmaCEnv> get() = this@ArticleCommentsChild

    override fun castParentState(parentState: PmaCState) = parentState as PmaCState.ArticleComments

    override fun initSubject(parentSubject: PmaV, isActiveCondition: Condition) =
        object : ArticleCommentsV {

            // Throws ClassCastException if the parent view is in another variant; the getter
            // re-reads the parent state on every access.
            override val state get() = (parentSubject.state as PmaVState.ArticleComments).articleCommentsVState

            override fun setState(state: ArticleCommentsVState) {
                // Only an active child may write into the parent view's state
                if (isActiveCondition.booleanValue)
                    parentSubject.setState(PmaVState.ArticleComments(state), Unit)
            }

            // Connection errors map to PmaV's connection failure toast, and server errors map to
            // its unknown error toast.
            override fun showConnectionErrorToast() = parentSubject.showConnectionFailureToast()
            override fun showServerErrorToast() = parentSubject.showUnknownErrorToast()

            override fun showCommentMenu() = parentSubject.showCommentMenu()

            // Scroll and keyboard requests are ignored in this adapter.
            override fun scrollToTop() {}
            override fun hideKeyboard() {}

        }

    override fun getChildState(parentState: PmaCState) =
        (parentState as PmaCState.ArticleComments).articleCommentsCState

    override fun getParentState(oldParentState: PmaCState, childState: ArticleCommentsCState) =
        (oldParentState as PmaCState.ArticleComments).copy(childState)

    // Also records the new controller in PmaC's articleCommentsC property.
    override fun initController() : SetStateControllerWithEnv<ArticleCommentsV, ArticleCommentsCState, ArticleCommentsCEnv> =
        ArticleCommentsC().also { this@ArticleCommentsChild.articleCommentsC = it }

    override fun initEnvironment(parentEnv: PmaCEnv) =
        object : ArticleCommentsCEnv {

            override val profileApi get() = parentEnv.getProfileApi()
            override val articlesApi get() = parentEnv.getArticlesApi()

            // The controller's logout request goes to the same goToAuth navigation that the
            // article child uses for closeAllAndGoToAuthorization.
            override fun logoutAndGoToAuth() = this@ArticleCommentsChild.goToAuth()

            override fun goBack() = this@ArticleCommentsChild.goBack()

        }

    // Returns true for every new parent state.
    override fun toClose(newParentState: PmaCState) = true

}
