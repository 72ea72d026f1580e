/*
 * Builds a WebView from plain arguments by returning an anonymous subclass whose overridden
 * properties read the values captured from this call. The caller may pass a page URL, inline HTML,
 * or both. The base class decides how these are used. Redirects go to the supplied callback, which
 * by default throws Skip.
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
    pageUrl: String? = null,
    pageHtml: String? = null,
    debugName: String? = null
): WebView {
    // Each getter returns a captured parameter, so the view's settings are fixed when this
    // function is called and cannot change later.
    return object : WebView() {
        override val layoutWidth: Float get() = width
        override val layoutHeight: Float get() = height
        override val layoutWeight: Float get() = weight
        override val layoutHorizontalAlign: Float get() = horizontalAlign
        override val layoutVerticalAlign: Float get() = verticalAlign
        /**
         * Inside the object, the bare name resolves to the function parameter, because locals take
         * priority over members. The getter therefore does not call itself.
         */
        override val opacity: Float get() = opacity

        override val innerStyleCss: String get() = innerStyleCss

        override val pageUrl get() = pageUrl

        override val pageHtml get() = pageHtml

        override val toEnableJavaScript: Boolean get() = toEnableJavaScript

        override val toUseMobileSiteVersion: Boolean get() = toUseMobileSiteVersion

        override val javascriptToRun get() = javascriptToRun

        override val toOpenLinksInBrowser: Boolean get() = toOpenLinksInBrowser

        @Skippable override fun onRedirectOrSkip(url: String) { onRedirectOrSkip.invoke(url) }

        override val debugName get() = debugName
    }
}
