package ic.storage.fs

import ic.stream.output.ByteOutput

interface File : FsEntry {

	/**
	 * Writes the file anew; the bytes stand once the output is closed.
	 */
	fun openOutput(): ByteOutput

	companion object

}
