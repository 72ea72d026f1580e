/*
 * Builds a WebView whose HTML comes from a caller-supplied function rather than a stored string.
 * The page URL is always null, and unlike the sibling builder it sets no debug name. The layout,
 * script and link options behave as in the string-based builder.
 */
package ic.gui.scope.ext.views.web

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.gui.align.center
import ic.gui.view.simple.web.WebView

fun WebView(
    width: Float = Float.POSITIVE_INFINITY,
    height: Float = Float.POSITIVE_INFINITY,
    weight: Float = 1F,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    opacity: Float = 1F,
    innerStyleCss: String = "",
    javascriptToRun: String? = null,
    toEnableJavaScript: Boolean = true,
    toUseMobileSiteVersion: Boolean = true,
    toOpenLinksInBrowser: Boolean = false,
    onRedirectOrSkip: (url: String) -> Unit = { throw Skip },
    getPageHtml: () -> String
): WebView {
    return object : WebView() {
        override val layoutWidth: Float get() = width
        override val layoutHeight: Float get() = height
        override val layoutWeight: Float get() = weight
        override val layoutHorizontalAlign: Float get() = horizontalAlign
        override val layoutVerticalAlign: Float get() = verticalAlign
        override val opacity: Float get() = opacity

        override val innerStyleCss: String get() = innerStyleCss

        /**
         * This stays null so that page content comes only from getPageHtml.
         */
        override val pageUrl get() = null

        /**
         * getPageHtml runs on every read of this property, so it can return fresh content each
         * time. It runs as often as the base class reads the property.
         */
        override val pageHtml get() = getPageHtml()

        override val toEnableJavaScript: Boolean get() = toEnableJavaScript

        override val toUseMobileSiteVersion: Boolean get() = toUseMobileSiteVersion

        override val javascriptToRun get() = javascriptToRun

        override val toOpenLinksInBrowser: Boolean get() = toOpenLinksInBrowser

        @Skippable override fun onRedirectOrSkip(url: String) { onRedirectOrSkip.invoke(url) }
    }
}
