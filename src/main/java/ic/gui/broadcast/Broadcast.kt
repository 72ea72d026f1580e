package ic.gui.broadcast

import ic.base.throwables.IoException
import ic.ifaces.cancelable.Cancelable
import ic.stream.output.ByteOutput

fun broadcast (write : ByteOutput.() -> Unit) {
	try {
		val output = openBroadcastOutput()
		try {
			output.write()
		} catch (t : Throwable) {
			// A failed write is cancelled when possible instead of being committed
			if (output is Cancelable) output.cancel() else output.close()
			throw t
		}
		output.close()
	} catch (e : IoException) {
		// An IoException from opening, writing or closing surfaces as an unchecked
		// RuntimeException.
		throw RuntimeException()
	}
}
