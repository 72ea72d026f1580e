/*
 * Resolves paths for LocalFsEngine: creation goes to a JvmDirectory of the parent folder, and
 * lookups go to JvmDirectory.toEntry.
 */
package ic.storage.fs.local.impl

import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.NotExistsException
import ic.base.throwables.WrongTypeException
import java.io.File as JavaFile

object JvmLocalFsEngine : LocalFsEngine {

	@Throws(WrongTypeException::class)
	private fun parentOf(path: String): JvmDirectory {
		val parent = JavaFile(path).absoluteFile.parentFile
		// A missing parent fails as WrongTypeException, just like a parent that is a file; for
		// example, creating /a/b when /a is absent.
		if (parent == null || !parent.isDirectory) throw WrongTypeException
		return JvmDirectory(parent)
	}

	@Throws(AlreadyExistsException::class, WrongTypeException::class)
	override fun createFileOrThrowAlreadyExists(path: String) =
		parentOf(path).createFileOrThrowAlreadyExists(JavaFile(path).name)

	@Throws(AlreadyExistsException::class, WrongTypeException::class)
	override fun createFolderOrThrowAlreadyExists(path: String) =
		parentOf(path).createFolderOrThrowAlreadyExists(JavaFile(path).name)

	@Throws(NotExistsException::class)
	override fun getEntryOrThrowNotExists(path: String) = JavaFile(path).let {
		// A missing path throws; an existing one becomes a JvmDirectory or a JvmFile according to
		// its kind.
		if (!it.exists()) throw NotExistsException
		JvmDirectory.toEntry(it)
	}

}
