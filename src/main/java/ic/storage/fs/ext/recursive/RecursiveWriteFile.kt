/*
 * Writes one file at a path of names under this directory, creating any missing folders on the way
 * and replacing an existing file at the end.
 */
package ic.storage.fs.ext.recursive

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.annotations.NotEmpty
import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.NotExistsException
import ic.ifaces.cancelable.Cancelable
import ic.storage.fs.Directory
import ic.storage.fs.FsEntry
import ic.storage.fs.ext.createFileReplacing
import ic.stream.output.ByteOutput
import ic.struct.list.List

fun Directory.recursiveWriteFileReplacing(
	@NotEmpty path: List<String>,
	write: (to: ByteOutput) -> Unit
) {
	// Outside production an empty path fails at once; in production it skips the loop and nothing
	// is written.
	if (tier != Tier.Production && path.length == 0L) throw AssertionError(null)
	// Every name but the last is a folder, created when missing; the last one is the file
	var node: Any = this@recursiveWriteFileReplacing
	var index = 0L
	while (index < path.length) {
		val name = path.get(index)
		if (index == path.length - 1) {
			val output = (node as Directory).createFileReplacing(name).openOutput()
			try {
				write(output)
			} catch (t: Throwable) {
				// On failure the output is cancelled if it supports that, otherwise closed, and
				// the original error is rethrown.
				if (output is Cancelable) output.cancel() else output.close()
				throw t
			}
			output.close()
		} else {
			val dir = (node as Directory)
			val entry: FsEntry? = try {
				dir.getItemOrThrowNotExists(name)
			} catch (e: NotExistsException) {
				null
			}
			// An existing entry that is not a directory fails the cast; a folder that appears
			// between the lookup and the creation is reported as a RuntimeException naming it.
			node = (
				if (entry == null) {
					try { dir.createFolderOrThrowAlreadyExists(name) }
					catch (e: AlreadyExistsException) {
						throw RuntimeException("name: " + name)
					}
				} else entry as Directory
			)
		}
		index++
	}
}
