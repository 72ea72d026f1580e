/*
 * Walks a directory tree depth-first, calling the action on each entry, with every directory
 * visited before its contents.
 */
package ic.storage.fs.ext.recursive

import ic.storage.fs.Directory
import ic.storage.fs.FsEntry

fun Directory.recursiveForEachEntry(action: (FsEntry) -> Unit) {
	items.forEach {
		if (it is Directory) {
			action(it)
			it.recursiveForEachEntry(action)
		} else action(it)
	}
}
