/*
 * Builds a MergeFolder whose children getter returns the given collection of directories.
 */
package ic.storage.fs.merge

import ic.storage.fs.Directory
import ic.struct.collection.Collection

fun MergeFolder(children: Collection<Directory>): MergeFolder {
	val folders = children
	return object : MergeFolder() {
		override val children get() = folders
	}
}
