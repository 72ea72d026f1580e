/*
 * Implements Directory over a java.io.File folder. Children are resolved by name under it and
 * wrapped by toEntry as JvmDirectory or JvmFile, according to what is on disk at that moment.
 * Listings are fresh snapshots taken on each access. New files and folders get their permissions
 * through setFilePermissions, and copy and move delete the target first.
 */
package ic.storage.fs.local.impl

import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.NotExistsException
import ic.storage.fs.Directory
import ic.storage.fs.FsEntry
import ic.storage.fs.local.impl.funs.setFilePermissions
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.set.editable.default_.DefaultEditableSet
import java.io.File as JavaFile
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardCopyOption

class JvmDirectory (private val javaFolder: JavaFile) : JvmFsEntry(javaFolder), Directory {

	private fun child(name: String) = JavaFile(javaFolder, name)

	/**
	 * Sums the lengths of all regular files below, at any depth; folders themselves add nothing.
	 */
	override val sizeInBytes: Long get() = javaFolder.walkTopDown().filter { it.isFile }.sumOf { it.length() }

	override val freeSpaceInBytes get() = javaFolder.usableSpace

	override val itemsNames get() = DefaultEditableSet<String>().apply {
		// list gives null for a missing or unreadable folder, and the set is then empty.
		javaFolder.list()?.forEach { add(it) }
	}

	override val items get() = DefaultEditableList<FsEntry>().apply {
		// Each child is classified when listed; a child that is not a directory becomes a JvmFile.
		javaFolder.listFiles()?.forEach { add(toEntry(it)) }
	}

	@Throws(NotExistsException::class)
	override fun getItemOrThrowNotExists(name: String): FsEntry {
		val file = child(name)
		if (!file.exists()) throw NotExistsException
		return toEntry(file)
	}

	@Throws(AlreadyExistsException::class)
	override fun createFileOrThrowAlreadyExists(name: String): JvmFile {
		val file = child(name)
		// createNewFile returns false when the name is taken, so an existing file is left
		// untouched.
		if (!file.createNewFile()) throw AlreadyExistsException
		setFilePermissions(file.absolutePath, isRecursive = false)
		return JvmFile(file)
	}

	@Throws(AlreadyExistsException::class)
	override fun createFolderOrThrowAlreadyExists(name: String): JvmDirectory {
		val folder = child(name)
		// mkdir also fails when the parent is missing; that case throws AlreadyExistsException as
		// well.
		if (!folder.mkdir()) throw AlreadyExistsException
		setFilePermissions(folder.absolutePath, isRecursive = false)
		return JvmDirectory(folder)
	}

	override fun copyHereReplacing(name: String, item: FsEntry) {
		val target = child(name)
		// Whatever stood under the name is removed first, so copying a folder onto a file leaves
		// no mix of the two.
		target.deleteRecursively()
		JavaFile(item.absolutePath).copyRecursively(target, overwrite = true)
	}

	override fun moveHereReplacing(name: String, item: FsEntry) {
		val target = child(name)
		target.deleteRecursively()
		// The source itself moves on disk; the FsEntry passed in keeps its old path afterwards.
		Files.move(Paths.get(item.absolutePath), target.toPath(), StandardCopyOption.REPLACE_EXISTING)
	}

	override fun absolutizePath(relativePath: String): String = JavaFile(javaFolder, relativePath).absolutePath

	/**
	 * relativeTo throws when no relative path exists, e.g. across different roots.
	 */
	override fun relativizePath(absolutePath: String): String = JavaFile(absolutePath).relativeTo(javaFolder).path

	@Throws(AlreadyExistsException::class)
	override fun createSymbolicLinkOrThrowAlreadyExists(name: String, linkPath: String) {
		val link = child(name)
		if (link.exists()) throw AlreadyExistsException
		Files.createSymbolicLink(link.toPath(), Paths.get(linkPath))
	}

	override fun empty() { javaFolder.listFiles()?.forEach { it.deleteRecursively() } }

	override fun remove() { javaFolder.deleteRecursively() }

	internal companion object {

		/**
		 * Any path that is not a directory, including a missing one, becomes a JvmFile.
		 */
		fun toEntry(file: JavaFile): FsEntry = if (file.isDirectory) JvmDirectory(file) else JvmFile(file)

	}

}
