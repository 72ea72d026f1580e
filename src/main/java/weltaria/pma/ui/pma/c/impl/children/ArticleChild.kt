/*
 * Plugs the article screen into the PmaC switch controller as one of its children. The child reads
 * its ArticleCState out of the PmaCState.Article variant and writes changes back by copying that
 * variant. It builds its view from the parent PmaV. It gives its controller an environment that
 * forwards API access and navigation to PmaC.
 */
package weltaria.pma.ui.pma.c.impl.children

import ic.design.control.SetStateControllerWithEnv
import ic.design.control.switch_.Child
import ic.design.control.switch_.SwitchControllerWithEnv
import ic.ifaces.condition.Condition
import weltaria.pma.ui.articles.article.c.ArticleC
import weltaria.pma.ui.articles.article.c.ArticleCEnv
import weltaria.pma.ui.articles.article.c.ArticleCState
import weltaria.pma.ui.articles.article.v.ArticleV
import weltaria.pma.ui.articles.article.v.ArticleVAsPartOfPma
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCEnv
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.c.impl.innav.goToArticleComments
import weltaria.pma.ui.pma.c.impl.innav.goToAuth
import weltaria.pma.ui.pma.v.PmaV

internal fun PmaC.ArticleChild () : Child<PmaV, PmaCState, PmaCEnv, PmaCState, *, *, *> = object : Child<
        PmaV,
        PmaCState,
        PmaCEnv,
        PmaCState,
        ArticleV,
        ArticleCState,
        ArticleCEnv
        >() {

    override val parent : SwitchControllerWithEnv<PmaV, PmaCState, PmaCEnv> get() = this@ArticleChild

    // Fails with ClassCastException if the parent state is any variant other than Article;
    // getChildState and getParentState cast the same way.
    override fun castParentState(parentState: PmaCState) = parentState as PmaCState.Article

    override fun initSubject(parentSubject: PmaV, isActiveCondition: Condition) = ArticleVAsPartOfPma(
        pmaV = parentSubject, isActiveCondition
    )

    override fun getChildState(parentState: PmaCState) = (parentState as PmaCState.Article).articleCState

    // Keeps the rest of the old Article state and replaces its first constructor property with
    // childState.
    override fun getParentState(oldParentState: PmaCState, childState: ArticleCState) =
            (oldParentState as PmaCState.Article).copy(childState)

    // Also stores the new ArticleC in PmaC's articleC property, which keeps the latest ArticleC
    // reachable from PmaC.
    override fun initController() : SetStateControllerWithEnv<ArticleV, ArticleCState, ArticleCEnv> =
        ArticleC().also { this@ArticleChild.articleC = it }

    override fun initEnvironment(parentEnv: PmaCEnv) = object : ArticleCEnv {
        // A getter, so every read asks parentEnv again rather than holding one articlesApi; the
        // navigation calls below go to PmaC's in-nav functions.
        override val articlesApi get() = parentEnv.getArticlesApi()
        override fun closeAllAndGoToAuthorization() = this@ArticleChild.goToAuth()
        override fun goBack() = this@ArticleChild.goBack()
        override fun goToArticleComments(addressId: Long, articleId: Long) =
            this@ArticleChild.goToArticleComments(addressId, articleId)
    }

    override fun toClose(newParentState: PmaCState) = true

}
