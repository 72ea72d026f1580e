/*
 * Writes document window state as the title, then the PDF URL, then an optional sign mode, always
 * in that order.
 */
package weltaria.pma.ui.documents.document

import ic.stream.output.ByteOutput
import ic.stream.output.ext.writeString
import weltaria.pma.ui.documents.document.impl.writeSignMode

fun ByteOutput.writeDocumentWindowState(documentTitle: String, pdfUrl: String, signMode: SignMode? = null) {
	writeString(documentTitle)
	writeString(pdfUrl)
	writeSignMode(signMode)
}
