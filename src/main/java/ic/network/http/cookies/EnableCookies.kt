package ic.network.http.cookies

import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.CookieStore

/**
 * From now on HTTP requests keep the cookies that servers set in the store and send them back.
 */
fun enableCookies (cookieStore: CookieStore) {
	CookieHandler.setDefault(CookieManager(cookieStore, CookiePolicy.ACCEPT_ORIGINAL_SERVER))
}
