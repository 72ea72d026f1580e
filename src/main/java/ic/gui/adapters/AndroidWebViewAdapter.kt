/*
 * Shows a WebView model inside an Android FrameLayout that wraps a platform web view. Updates copy
 * JavaScript and viewport settings and reload content only when the URL or HTML has changed. Link
 * clicks go first to the model's redirect handler, then either to an external browser or to normal
 * navigation. After each page finishes, the content height is read back through JavaScript and fed
 * into the intrinsic minimum height, with all views refreshed each time.
 */
package ic.gui.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import android.widget.FrameLayout

import ic.android.ui.view.web.ext.loadPage
import ic.base.escape.skip.Skip
import ic.base.strings.ext.parse.parseFloat32OrNull
import ic.gui.view.simple.web.WebView

class AndroidWebViewAdapter(
	override val androidContext: Context,
) : AndroidViewAdapter<WebView, AndroidWebViewAdapter.Impl>() {


	override fun initAndroidView(view: WebView) = Impl(view)

	/**
	 * Stays 0 until the first height measurement succeeds after a page finishes loading.
	 */
	override fun getIntrinsicMinHeight(view: WebView, impl: Impl) = impl.measuredHeightDp

	override fun getIntrinsicMinWidth(view: WebView, impl: Impl) = 0f

	override fun WebView.updateAndroidViewSelf(androidView: Impl) {
		val view = this
		androidView.webView.settings.javaScriptEnabled = view.toEnableJavaScript
		androidView.webView.settings.useWideViewPort = !view.toUseMobileSiteVersion
		val pageUrl = view.pageUrl
		val pageHtml = view.pageHtml
		// Comparing against the last loaded values keeps repeated updates from reloading an
		// unchanged page.
		if (pageUrl != androidView.loadedUrl || pageHtml != androidView.loadedPageHtml) {
			androidView.loadedUrl = pageUrl
			androidView.loadedPageHtml = pageHtml
			// HTML wins over URL when both are set; with both null the new nulls are still
			// recorded and nothing is loaded.
			if (pageHtml == null) androidView.webView.loadUrl(pageUrl ?: return)
			else androidView.webView.loadPage(
				pageHtml = pageHtml,
				innerStyleCss = view.innerStyleCss,
				toPreventScroll = true
			)
		}
	}


	inner class Impl(val view: WebView) : FrameLayout(androidContext) {

		var loadedUrl: String? = null
		var loadedPageHtml: String? = null
		var measuredHeightDp: Float = 0f

		/**
		 * Scrolling and scroll bars are switched off so the page is sized to its content height
		 * rather than scrolling inside.
		 */
		val webView: android.webkit.WebView = object : android.webkit.WebView(androidContext) {

			init {
				overScrollMode = OVER_SCROLL_NEVER
				isVerticalScrollBarEnabled = false
				isHorizontalScrollBarEnabled = false
				isScrollContainer = false
				webViewClient = object : WebViewClient() {

					override fun shouldOverrideUrlLoading(
						view: android.webkit.WebView,
						urlString: String
					): Boolean {
						try {
							// A normal return means the model handled the link, so the web view
							// must not navigate; a thrown Skip falls through to the choices below.
							this@Impl.view.callOnRedirectOrSkip(urlString)
							return true
						} catch (skip: Skip) {
							if (this@Impl.view.toOpenLinksInBrowser) {
								// Hands the URL to any app that handles ACTION_VIEW and keeps the
								// web view on its current page.
								context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlString)))
								return true
							} else return super.shouldOverrideUrlLoading(view, urlString)
						}
					}

					override fun onPageFinished(view: android.webkit.WebView, urlString: String?) {
						super.onPageFinished(view, urlString)
						this@Impl.view.javascriptToRun?.let {
							this@Impl.webView.evaluateJavascript(it) {}
						}
						// Four tries take measurements about 0, 1024, 2048 and 3072 ms after the
						// page finishes, plus JavaScript latency.
						onPageFinishedUpdateHeight(this@Impl.webView, this@Impl, 4)
					}

					// Re-measures the content height a few times, as it may change after the page has loaded
					private fun onPageFinishedUpdateHeight(
						webView: android.webkit.WebView,
						thisViewImpl: Impl,
						tries: Int
					) {
						webView.evaluateJavascript("document.body.scrollHeight") { heightPxString ->
							heightPxString.parseFloat32OrNull()?.let { heightPx ->
								thisViewImpl.measuredHeightDp = heightPx
								// Posting runs the refresh on the web view's UI thread, and the
								// next try is only scheduled after that refresh.
								webView.post {
									thisViewImpl.view.updateAllViews()
									if (tries > 1) webView.postDelayed(
										{ onPageFinishedUpdateHeight(webView, thisViewImpl, tries - 1) },
										1024
									)
								}
							}
						}
					}

				}
				webChromeClient = WebChromeClient()
			}

		}

		init {
			addView(webView, MATCH_PARENT, MATCH_PARENT)
		}

	}

}
