/*
 * Hosts the documents screen: opening the window calls load(), and closing it cancels any pending
 * loadTask. It opens a child document window by writing the document window type as Int32 bytes
 * and then the title and PDF URL. When that child reports back, a go-to-auth result is passed on
 * to this window's own opener as GoToAuth.
 */
package weltaria.pma.ui.documents

import ic.base.primitives.int32.ext.toByteArray
import ic.design.task.Task
import ic.gui.view.View
import ic.gui.window.Window
import ic.ifaces.cancelable.Cancelable
import ic.stream.input.ByteInput
import ic.stream.input.ext.readInt32
import ic.struct.list.List

import weltaria.pma.io.documents.DocumentsApi
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.address.Address
import weltaria.pma.model.documents.Document
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.common.window.PmaWindow
import weltaria.pma.ui.documents.document.DocumentWindowResult
import weltaria.pma.ui.documents.document.writeDocumentWindowState
import weltaria.pma.ui.documents.impl.load
import weltaria.pma.ui.documents.view.DocumentsScreen
import weltaria.pma.ui.pma.PmaWindowType
import weltaria.pma.ui.res.PmaGuiResources

class DocumentsWindow(
	override val resources: PmaGuiResources,
	internal val profileApi: ProfileApi,
	internal val documentsApi: DocumentsApi,
) : PmaWindow() {

	internal var isPersonal: Boolean = false
	internal var address: Address? = null

	internal var documents: List<Document>? = null
	internal var failure: FailureVState? = null
	internal var loadTask: Task? = null

	override fun initView(): View = DocumentsScreen()

	override fun onOpen() {
		load()
	}

	fun openDocumentWindow(
		documentTitle: String,
		pdfUrl: String,
	) {
		val output = initOpenWindowOutput()
		try {
			// The window type's Int32 bytes go first, ahead of the document state.
			for (byte in PmaWindowType.document.toByteArray()) {
				output.putByte(byte)
			}
			output.writeDocumentWindowState(
				documentTitle = documentTitle,
				pdfUrl = pdfUrl,
			)
		} catch (throwable: Throwable) {
			// On failure the output is cancelled rather than committed, if it supports that
			if (output is Cancelable) output.cancel() else output.close()
			throw throwable
		}
		// The output is closed here only after every byte was written; on failure the catch branch
		// has already ended it and rethrown.
		output.close()
	}

	override fun ByteInput.onWindowResult() {
		// Results from window types other than document fall through this when with no action.
		when (readInt32()) {
			PmaWindowType.document -> {
				when (readInt32()) {
					DocumentWindowResult.goToAuth -> goToAuth()
					// A votings change needs no reaction here, so it is read and ignored; any
					// other code throws.
					DocumentWindowResult.votingsChanged -> {}
					else -> throw RuntimeException()
				}
			}
		}
	}

	internal fun goToAuth() {
		val output = initResultOutput()
		try {
			// Writes GoToAuth (1) as Int32 bytes, the value onDocumentsWindowResult reads back
			// with readInt32.
			for (byte in DocumentsWindowResult.GoToAuth.toByteArray()) {
				output.putByte(byte)
			}
		} catch (throwable: Throwable) {
			// On failure the output is cancelled rather than committed, if it supports that
			if (output is Cancelable) output.cancel() else output.close()
			throw throwable
		}
		output.close()
	}

	override fun onClose(reason: Window.CloseReason) {
		loadTask?.cancel()
		// Clearing the field means a later close won't cancel the same task again.
		loadTask = null
	}
}
