package ic.android.ui.view.web.ext

import android.webkit.WebView

/**
 * The script runs inside an immediately invoked function, so its top-level variables stay local to
 * that call.
 */
fun WebView.runJavascript(script: String) = this.loadUrl("javascript:(function() { $script })()")
