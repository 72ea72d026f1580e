/*
 * Builds the article comments screen as a column with one child, a top-bar screen whose title and
 * body follow the current state. The body is a Switch over a value cached by the state's class,
 * which yields a loading, connection failure, unknown failure or loaded screen. Retry and back go
 * to the callback, and the loaded screen reports its scroll view through onScrollViewCreated.
 */
package weltaria.pma.ui.articles.article.comments.v.view

import ic.gui.align.center
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.window.scope.WindowScope
import ic.graphics.color.Color
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1

import kotlin.reflect.KClass

import weltaria.pma.ui.articles.article.comments.v.ArticleCommentsVCallback
import weltaria.pma.ui.articles.article.comments.v.ArticleCommentsVState
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.LoadingScreen
import weltaria.pma.ui.common.v.view.screen.AlternativeScreenWithTopBar
import weltaria.pma.ui.common.view.screens.ConnectionFailureScreen
import weltaria.pma.ui.common.view.screens.UnknownFailureScreen
import weltaria.pma.ui.res.PmaGuiResources

fun WindowScope.ArticleCommentsView(
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    onScrollViewCreated: (VerticalScrollView) -> Unit,
    getState: () -> ArticleCommentsVState,
    callback: ArticleCommentsVCallback
): ColumnView {

    // The screen view is rebuilt only when the class of the state changes
    val screenView: SizePreservingDecoratorView = Switch(
        object : CachedVal1<View, KClass<out ArticleCommentsVState>>() {

            // Because the key is the class, two Loaded states in a row keep the same view, and
            // LoadedScreen reads fresh data through its own getState.
            override fun getKey() = getState()::class

            override fun initValue(key: KClass<out ArticleCommentsVState>): View {
                // The state is read again for its data. The when has no else branch, so a new
                // state kind needs a branch here to compile.
                return when (val state = getState()) {
                    ArticleCommentsVState.Loading -> LoadingScreen(res, thirdPartyViews)
                    ArticleCommentsVState.ConnectionError -> ConnectionFailureScreen(
                        res, thirdPartyViews,
                        onClickTryAgain = callback::notifyClickTryAgain
                    )
                    // Server errors get the generic failure screen, with the same retry action as
                    // connection errors.
                    ArticleCommentsVState.ServerError -> UnknownFailureScreen(
                        res, thirdPartyViews,
                        onClickTryAgain = callback::notifyClickTryAgain
                    )
                    is ArticleCommentsVState.Loaded -> LoadedScreen(
                        res = res,
                        getState = { getState() as ArticleCommentsVState.Loaded },
                        callback = callback,
                        onScrollViewCreated = onScrollViewCreated
                    )
                }
            }

        }
    )

    // Built once, so the returned column always holds this same single child.
    val columnChildren = List(
        AlternativeScreenWithTopBar(
            res,
            getTitleText = {
                when {
                    // As a lambda, the title can be read again when the keyboard shows or hides.
                    isKeyboardShown -> res.str.addComment
                    else -> res.str.commentsToArticle
                }
            },
            onClickClose = callback::notifyClickBack,
            content = screenView
        )
    )

    // The column fills the available width and height with weight 1 and centers its child. It does
    // not animate layout changes and has empty lifecycle hooks.
    return object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        // Returns the list built above instead of making a new one on each access.
        override val children: List<View> get() = columnChildren
        override val toAnimateLayoutChanges: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }
}
