/*
 * Removes any entry under the name, then creates a new file there.
 */
package ic.storage.fs.ext

import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.NotExistsException
import ic.storage.fs.Directory
import ic.storage.fs.File

/**
 * Whatever stands under the name is removed first.
 */
fun Directory.createFileReplacing(name: String): File {
	try {
		getItemOrThrowNotExists(name).remove()
	} catch (e: NotExistsException) {}
	try {
		return createFileOrThrowAlreadyExists(name)
	} catch (e: AlreadyExistsException) {
		// Reached only if something takes the name between the removal and the creation.
		throw RuntimeException("name: $name")
	}
}
