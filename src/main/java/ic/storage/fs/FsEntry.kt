package ic.storage.fs

import ic.util.time.Time

/**
 * A file or a folder.
 */
interface FsEntry {

	val name: String

	/**
	 * Null for a root.
	 */
	val parent: Directory?

	val absolutePath: String

	val modifiedAt: Time

	val sizeInBytes: Long

	fun remove()

	companion object

}
