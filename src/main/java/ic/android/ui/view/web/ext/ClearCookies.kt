/*
 * Removes every cookie held by the app's shared CookieManager. This affects all WebViews, not just
 * the receiver.
 */
package ic.android.ui.view.web.ext

import android.webkit.CookieManager
import android.webkit.WebView

fun WebView.clearCookies() = CookieManager.getInstance().removeAllCookie()
