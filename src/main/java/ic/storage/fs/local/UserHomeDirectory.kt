/*
 * Resolves home directories in two ways. The current user's comes from the user.home system
 * property and must already exist. A named user's sits under /home, or at /root for root, and is
 * created when missing. The current and public home directories are held in CachedVal caches.
 */
package ic.storage.fs.local

import ic.base.throwables.NotExistsException
import ic.storage.fs.Directory
import ic.storage.fs.local.ext.createIfNotExists
import ic.storage.fs.local.ext.getExistingOrThrow
import ic.struct.value.cached.CachedVal

private val userHomeDirectoryCache = object: CachedVal<Directory>() {

	// The !! throws if the user.home property is unset.
	override fun initValue() = System.getProperty("user.home")!!.let {
		try {
			Directory.getExistingOrThrow(it)
		} catch (e: NotExistsException) {
			throw RuntimeException("path: " + it)
		}
	}

}

fun getUserHomeDirectory() = userHomeDirectoryCache.value

fun getUserHomeDirectory(userName: String): Directory {
	// For example, "public" resolves to /home/public.
	return Directory.createIfNotExists(
		if (userName == "root") "/root" else "/home/$userName"
	)
}

private val publicHomeDirectoryCache = object: CachedVal<Directory>() {
	override fun initValue() = getUserHomeDirectory("public")
}

fun getPublicHomeDirectory() = publicHomeDirectoryCache.value
