/*
 * Writes the documents window type as Int32 bytes, as openDocumentWindow does for the document
 * type.
 */
package weltaria.pma.ui.documents

import ic.base.primitives.int32.ext.toByteArray
import ic.stream.output.ByteOutput

import weltaria.pma.ui.pma.PmaWindowType

internal fun ByteOutput.writeDocumentsWindow() {
	for (byte in PmaWindowType.documents.toByteArray()) {
		putByte(byte)
	}
}
