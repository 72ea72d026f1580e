/*
 * Reads one 32-bit result code and runs the matching callback; any code other than goToAuth or
 * votingsChanged throws.
 */
package weltaria.pma.ui.documents.document

import ic.stream.input.ByteInput
import ic.stream.input.ext.readInt32

fun ByteInput.onDocumentWindowResult(goToAuth: () -> Unit, onVotingsChanged: () -> Unit) {
	when (readInt32()) {
		DocumentWindowResult.goToAuth -> goToAuth()
		DocumentWindowResult.votingsChanged -> onVotingsChanged()
		else -> throw RuntimeException()
	}
}
