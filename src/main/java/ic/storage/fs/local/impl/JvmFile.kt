package ic.storage.fs.local.impl

import ic.base.throwables.IoException
import ic.storage.fs.File
import ic.storage.fs.local.impl.funs.makeTmpFileName
import ic.stream.output.fromos.ByteOutputFromOutputStream
import java.io.FileOutputStream
import java.io.File as JavaFile

/**
 * Output goes to a hidden temporary file beside this one, which replaces it on close; cancel drops
 * it and leaves the file as it was.
 */
class JvmFile (private val javaFile: JavaFile) : JvmFsEntry(javaFile), File {

	override val sizeInBytes get() = javaFile.length()

	override fun remove() { javaFile.delete() }

	override fun openOutput() = object : ByteOutputFromOutputStream() {

		private val tmpFile = JavaFile(javaFile.parentFile, makeTmpFileName())

		override val outputStream = FileOutputStream(tmpFile)

		override fun close() {
			super.close()
			if (!tmpFile.renameTo(javaFile)) throw IoException
		}

		override fun cancel() {
			super.cancel()
			tmpFile.delete()
		}

	}

}
