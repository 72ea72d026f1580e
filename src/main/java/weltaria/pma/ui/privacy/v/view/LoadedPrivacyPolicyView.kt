/*
 * Renders a loaded privacy policy as HTML in a web view, inside a top-aligned scrolling column
 * between top padding and bottom decor space.
 */
package weltaria.pma.ui.privacy.v.view

import ic.gui.align.top
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.web.WebView
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import weltaria.pma.ui.privacy.appear.PrivacyPolicyAppearanceState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * getState is read once while the view is built, so the web view keeps the HTML of that moment and
 * later HTML changes are not passed on to it.
 */
fun WindowScope.LoadedPrivacyPolicyView(
	res: PmaGuiResources,
	getState: () -> PrivacyPolicyAppearanceState.Loaded,
): VerticalScrollView {
	return VerticalScroll(
		child = Column(
			verticalAlign = top,
			children = List(
				Space(height = res.dim.padding),
				WebView(
					toEnableJavaScript = true,
					toUseMobileSiteVersion = true,
					toOpenLinksInBrowser = true,
					pageHtml = getState().privacyPolicyHtml
				),
				BottomDecorSpace()
			)
		)
	)
}
