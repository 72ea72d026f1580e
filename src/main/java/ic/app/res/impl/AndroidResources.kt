/*
 * Serves the app's files from the APK's assets, reading each whole file into memory; a missing
 * file becomes NotExistsException for bytes and null for text.
 */
package ic.app.res.impl

import ic.android.app.thisApp
import ic.base.throwables.NotExistsException
import ic.stream.sequence.frombytearray.ByteSequenceFromByteArray
import java.io.FileNotFoundException

/**
 * Reads the files from the APK's assets, path as given.
 */
object AndroidResources : Resources {

	@Throws(NotExistsException::class)
	override fun getFileOrThrow(path: String) = ByteSequenceFromByteArray(
		try {
			thisApp.assets.open(path).use { it.readBytes() }
		} catch (e: FileNotFoundException) {
			// Only FileNotFoundException is turned into NotExistsException; any other IOException
			// from opening or reading passes through.
			throw NotExistsException
		}
	)

	override fun getStringOrNull(path: String): String? = try {
		String(thisApp.assets.open(path).use { it.readBytes() }, Charsets.UTF_8)
	} catch (e: FileNotFoundException) {
		null
	}

}
