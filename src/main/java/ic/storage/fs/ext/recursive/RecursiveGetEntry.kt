package ic.storage.fs.ext.recursive

import ic.base.throwables.NotExistsException
import ic.storage.fs.Directory
import ic.storage.fs.FsEntry

/**
 * Walks a path of names split by "/"; empty names are skipped, so "a//b/" is "a/b".
 */
@Throws(NotExistsException::class)
fun Directory.recursiveGetEntry(path: String): FsEntry {
	var entry: FsEntry = this
	for (name in path.split('/')) {
		if (name.isEmpty()) continue
		entry = (entry as? Directory ?: throw NotExistsException).getItemOrThrowNotExists(name)
	}
	return entry
}
