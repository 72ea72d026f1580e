/*
 * Builds the article screen: a top bar whose title and back action come from the state and
 * callback, wrapping a bottom-bar screen with ContentView as its body and a likes and comments
 * footer. Texts are passed as getState lambdas, not as fixed values.
 */
package weltaria.pma.ui.articles.article.view

import ic.gui.view.View
import ic.gui.window.scope.WindowScope

import weltaria.pma.ui.articles.article.v.ArticleVCallback
import weltaria.pma.ui.articles.article.v.ArticleVState
import weltaria.pma.ui.articles.common.v.view.LikesAndCommentsStatusView
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.view.screens.ScreenWithBottomBar
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.res.PmaGuiResources

/**
 * getState is handed unchanged to ContentView and both bars, so every part reads the same state
 * source.
 */
fun WindowScope.ArticleView(
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    getState: () -> ArticleVState,
    callback: ArticleVCallback
) : View = ScreenWithTopBar(
    res = res,
    getTitleText = { getState().titleText },
    onClickBack = { callback.notifyClickBack() },
    initContent = {
        ScreenWithBottomBar(
            res = res,
            content = ContentView(res, thirdPartyViews, getState, callback),
            initBottomContent = {
                LikesAndCommentsStatusView(
                    res = res,
                    getLikesText = { getState().likesCountText },
                    getCommentsText = { getState().commentsCountText }
                )
            }
        )
    }
)
