package ic.app.res.impl

import ic.base.throwables.NotExistsException
import ic.stream.sequence.ByteSequence

/**
 * The app's own data files, found by path, e.g. "weltaria/pma/strings/uk".
 */
interface Resources {

	@Throws(NotExistsException::class)
	fun getFileOrThrow(path: String): ByteSequence

	/**
	 * The file read as UTF-8 text, null when there is none.
	 */
	fun getStringOrNull(path: String): String?

}
