/*
 * Exposes the common data directory that the platform's app engine initializes, held in a
 * CachedVal and read through getCommonDataDirectory.
 */
package ic.storage.fs.local

import ic.base.platform.basePlatform
import ic.storage.fs.Directory
import ic.struct.value.cached.CachedVal

private val commonDataDirectoryCache = object: CachedVal<Directory>() {

	override fun initValue() = basePlatform.appEngine.initCommonDataDirectory()

}

fun getCommonDataDirectory() = commonDataDirectoryCache.value
