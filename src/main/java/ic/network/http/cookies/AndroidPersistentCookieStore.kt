/*
 * Wraps an in-memory java.net cookie store and mirrors it into SharedPreferences as one JSON array
 * under a single key. The constructor reads that array back and replays each cookie into the
 * memory store. Every add, remove and removeAll writes the whole unexpired set out again, while
 * reads go straight to memory.
 */
package ic.network.http.cookies

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.net.CookieManager
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI

/**
 * A cookie store kept in the app's SharedPreferences, so cookies live across starts (saved under
 * the address of the request that set them).
 */
class AndroidPersistentCookieStore (context: Context) : CookieStore {

	private val prefs = context.getSharedPreferences("ic.network.http.cookies", Context.MODE_PRIVATE)

	private val store: CookieStore = CookieManager().cookieStore

	init {
		// A missing key reads as an empty array, so the first start loads nothing.
		val saved = JSONArray(prefs.getString(key, "[]"))
		for (index in 0 until saved.length()) {
			val json = saved.getJSONObject(index)
			val cookie = HttpCookie(json.getString("name"), json.getString("value")).apply {
				// An empty string stands for an absent domain or path, as save writes them.
				domain = json.optString("domain").ifEmpty { null }
				path = json.optString("path").ifEmpty { null }
				// The saved max age counts again from this load, since a new HttpCookie starts its
				// clock when it is built.
				maxAge = json.getLong("maxAge")
				secure = json.getBoolean("secure")
			}
			store.add(URI.create(json.getString("uri")), cookie)
		}
	}

	@Synchronized
	private fun save() {
		val saved = JSONArray()
		for (uri in store.urIs) {
			for (cookie in store.get(uri)) {
				// Expired cookies are dropped from the saved copy.
				if (cookie.hasExpired()) continue
				saved.put(
					JSONObject()
						.put("uri", uri.toString())
						.put("name", cookie.name)
						.put("value", cookie.value)
						.put("domain", cookie.domain ?: "")
						.put("path", cookie.path ?: "")
						.put("maxAge", cookie.maxAge)
						.put("secure", cookie.secure)
				)
			}
		}
		// The full array replaces the previous one; apply updates memory at once and writes to
		// disk in the background.
		prefs.edit().putString(key, saved.toString()).apply()
	}

	override fun add (uri: URI?, cookie: HttpCookie) { store.add(uri, cookie); save() }

	override fun get (uri: URI): List<HttpCookie> = store.get(uri)

	override fun getCookies(): List<HttpCookie> = store.cookies

	override fun getURIs(): List<URI> = store.urIs

	override fun remove (uri: URI?, cookie: HttpCookie) = store.remove(uri, cookie).also { save() }

	override fun removeAll() = store.removeAll().also { save() }

	private companion object {
		const val key = "cookies"
	}

}
