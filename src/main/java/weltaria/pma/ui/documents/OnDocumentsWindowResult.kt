/*
 * Reads an Int32 result code and calls goToAuth for GoToAuth; any other code throws
 * RuntimeException.
 */
package weltaria.pma.ui.documents

import ic.stream.input.ByteInput
import ic.stream.input.ext.readInt32

internal fun ByteInput.onDocumentsWindowResult(
	goToAuth: () -> Unit,
) {
	when (readInt32()) {
		DocumentsWindowResult.GoToAuth -> goToAuth()
		else -> throw RuntimeException()
	}
}
