/*
 * A folder of a file system: it lists its entries, creates files, folders and symbolic links by
 * name, copies or moves entries into itself, and converts paths to and from its own relative form.
 * The create methods throw AlreadyExistsException rather than overwrite, while copy and move
 * replace whatever stands under the name.
 */
package ic.storage.fs

import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.NotExistsException
import ic.struct.collection.Collection
import ic.struct.set.finite.FiniteSet

interface Directory : FsEntry {

	val freeSpaceInBytes: Long

	val itemsNames: FiniteSet<String>

	val items: Collection<FsEntry>

	@Throws(NotExistsException::class)
	fun getItemOrThrowNotExists(name: String): FsEntry

	@Throws(AlreadyExistsException::class)
	fun createFileOrThrowAlreadyExists(name: String): File

	@Throws(AlreadyExistsException::class)
	fun createFolderOrThrowAlreadyExists(name: String): Directory

	fun copyHereReplacing(name: String, item: FsEntry)

	fun moveHereReplacing(name: String, item: FsEntry)

	fun absolutizePath(relativePath: String): String

	fun relativizePath(absolutePath: String): String

	@Throws(AlreadyExistsException::class)
	fun createSymbolicLinkOrThrowAlreadyExists(name: String, linkPath: String)

	/**
	 * Removes everything inside, keeping the folder itself.
	 */
	fun empty()

	companion object

}
