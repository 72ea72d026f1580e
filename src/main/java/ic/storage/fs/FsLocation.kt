/*
 * Pairs a base directory with a relative path and resolves the absolute path again on every read.
 */
package ic.storage.fs

data class FsLocation (

	val baseDirectory: Directory,
	val relativePath: String

) {

	val absolutePath: String get() = baseDirectory.absolutizePath(relativePath)

}
