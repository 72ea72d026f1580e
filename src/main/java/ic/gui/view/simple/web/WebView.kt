/*
 * Abstract web view whose page source, injected CSS and script, and browsing flags are supplied by
 * subclasses, with webViewAdapter as its adapter. Redirect URLs reach the subclass through the
 * internal callOnRedirectOrSkip, which forwards to the protected onRedirectOrSkip hook, and both
 * are marked @Skippable.
 */
package ic.gui.view.simple.web

import ic.base.escape.skip.Skippable
import ic.gui.adapters.ViewAdapter
import ic.gui.adapters.ViewAdapters
import ic.gui.view.simple.SimpleView

abstract class WebView : SimpleView() {
	
	override val ViewAdapters<*>.adapter: ViewAdapter<WebView, *>
		get() = webViewAdapter
	
	abstract val pageHtml: String?
	
	abstract val pageUrl: String?
	
	abstract val innerStyleCss: String
	
	abstract val javascriptToRun: String?
	
	abstract val toEnableJavaScript: Boolean
	
	abstract val toOpenLinksInBrowser: Boolean
	
	abstract val toUseMobileSiteVersion: Boolean
	
	
	@Skippable
	protected abstract fun onRedirectOrSkip(url: String)
	
	@Skippable
	internal fun callOnRedirectOrSkip(url: String) {
		onRedirectOrSkip(url)
	}
	
}
