/*
 * Describes how a window's type is read from a byte input and written to a byte output. Both are
 * receiver-scoped functions, so they are callable only within an implementation's scope, and both
 * may throw IoException.
 */
package ic.gui.window.serial

import ic.base.throwables.IoException
import ic.gui.window.Window
import ic.stream.input.ByteInput
import ic.stream.output.ByteOutput

interface WindowSerializer {

	@Throws(IoException::class)
	fun ByteInput.readWindowType(): Window

	@Throws(IoException::class)
	fun ByteOutput.writeWindowType(window: Window)
}
