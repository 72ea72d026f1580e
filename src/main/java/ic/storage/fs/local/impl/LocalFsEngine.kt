package ic.storage.fs.local.impl

import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.NotExistsException
import ic.base.throwables.WrongTypeException
import ic.storage.fs.Directory
import ic.storage.fs.File
import ic.storage.fs.FsEntry

/**
 * Files and folders of this machine by absolute path.
 */
interface LocalFsEngine {

	/**
	 * WrongTypeException when the parent is missing or is not a folder.
	 */
	@Throws(AlreadyExistsException::class, WrongTypeException::class)
	fun createFileOrThrowAlreadyExists(path: String): File

	@Throws(AlreadyExistsException::class, WrongTypeException::class)
	fun createFolderOrThrowAlreadyExists(path: String): Directory

	@Throws(NotExistsException::class)
	fun getEntryOrThrowNotExists(path: String): FsEntry

}
