/*
 * Builds the body for terms that have finished loading: a vertical scroll holding a column with
 * top padding, a web view showing the terms HTML, and a bottom decor space.
 */
package weltaria.pma.ui.terms.v.view

import ic.gui.align.center
import ic.gui.align.top
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.web.WebView
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.terms.appear.TermsAppearanceState

/**
 * getState is called only once, while the web view is built, so a later change to termsHtml shows
 * only if this view is rebuilt. The web view has weight 1 in the column, runs JavaScript, uses the
 * mobile site version and opens links in the browser.
 */
fun WindowScope.LoadedTermsView(
    getState: () -> TermsAppearanceState.Loaded,
    res: PmaGuiResources
): VerticalScrollView =

    VerticalScroll(
        width = Float.POSITIVE_INFINITY,
        height = Float.POSITIVE_INFINITY,
        horizontalAlign = center,
        verticalAlign = center,
        child = Column(
            width = Float.POSITIVE_INFINITY,
            height = Float.NEGATIVE_INFINITY,
            horizontalAlign = center,
            verticalAlign = top,
            children = List(
                Space(height = res.dim.padding),
                WebView(
                    width = Float.POSITIVE_INFINITY,
                    height = Float.NEGATIVE_INFINITY,
                    weight = 1f,
                    horizontalAlign = center,
                    verticalAlign = center,
                    innerStyleCss = "",
                    pageHtml = getState().termsHtml,
                    toEnableJavaScript = true,
                    toUseMobileSiteVersion = true,
                    toOpenLinksInBrowser = true
                ),
                BottomDecorSpace()
            )
        )
    )
