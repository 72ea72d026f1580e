/*
 * Base GUI app whose run step registers itself as the global window serializer, then writes the
 * initial window's type and state into an output from the GUI context. Waiting polls the context
 * until it closes, and external calls pass through the context in both directions.
 */
package ic.gui.app

import ic.app.App
import ic.gui.app.context.guiAppContext
import ic.gui.app.context.impl.globalWindowSerializer
import ic.gui.window.serial.WindowSerializer
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import ic.stream.output.ByteOutput

abstract class AGuiApp : App(), WindowSerializer {

	final override fun implRun (args: String) {

		// Registered before beforeOpenInitialWindow and the window write, so both can rely on it.
		globalWindowSerializer = this

		this.beforeOpenInitialWindow()

		val output = guiAppContext.initOpenWindowOutput()
		try {
			output.writeInitialWindowTypeAndState(args = args)
		} catch (t: Throwable) {
			// On failure the output is canceled if possible, otherwise just closed
			if (output is Cancelable) output.cancel() else output.close()
			throw t
		}
		output.close()
	}

	final override fun implStopNonBlocking() {}

	override fun implWaitFor() {
		// Polls every 64 ms until the context reports itself closed.
		while (guiAppContext.isOpen) {
			sleep(64L)
		}
	}

	protected fun externalCall (message: Any?): Any? = guiAppContext.externalCall(message)

	protected open fun onExternalCall (message: Any?): Any? =
		throw RuntimeException()

	internal fun notifyExternalCall (message: Any?): Any? = this.onExternalCall(message)

	protected abstract fun ByteOutput.writeInitialWindowTypeAndState (args: String)

	protected open fun beforeOpenInitialWindow () {}

}
