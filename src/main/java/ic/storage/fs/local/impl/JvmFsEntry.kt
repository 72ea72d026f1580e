/*
 * Shared base of JvmFile and JvmDirectory: name, absolute path, modification time and parent come
 * from the wrapped java.io.File and are read again on each access.
 */
package ic.storage.fs.local.impl

import ic.storage.fs.Directory
import ic.storage.fs.FsEntry
import ic.util.time.Time
import java.io.File as JavaFile

abstract class JvmFsEntry (internal val javaFileOrFolder: JavaFile) : FsEntry {

	override val name: String get() = javaFileOrFolder.name

	/**
	 * absoluteFile comes first, so a relative name still has a parent; only a root gives null.
	 */
	override val parent: Directory? get() = javaFileOrFolder.absoluteFile.parentFile?.let { JvmDirectory(it) }

	override val absolutePath: String get() = javaFileOrFolder.absolutePath

	override val modifiedAt get() = Time(javaFileOrFolder.lastModified())

}
