/*
 * Android GUI context that sends external calls to the main ApplicationExternalInterface. It hands
 * out a byte buffer that stores itself as the root window type and state when closed. It reports
 * itself as always open.
 */
package ic.gui.app.context

import ic.gui.app.external.ApplicationExternalInterface
import ic.stream.buffer.ByteBuffer
import ic.stream.output.ByteOutput
import ic.stream.sequence.ByteSequence

internal object AndroidGuiAppContext : GuiAppContext {

	internal var rootWindowTypeAndStateByteSequence : ByteSequence? = null

	override fun externalCall (message: Any?): Any? =
		ApplicationExternalInterface.main!!.notifyCall(message)

	override fun initOpenWindowOutput (): ByteOutput = object : ByteBuffer() {

		override fun onClose() {
			rootWindowTypeAndStateByteSequence = this
		}

	}

	override val isOpen get() = true

}
