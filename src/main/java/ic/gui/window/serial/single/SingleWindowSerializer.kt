/*
 * Serializes a program that has one window kind. Writing emits zero bytes, and reading consumes
 * none and builds a new window through initWindow. Because of this, readWindowType returns a fresh
 * instance on every call.
 */
package ic.gui.window.serial.single

import ic.gui.window.Window
import ic.gui.window.serial.WindowSerializer
import ic.stream.input.ByteInput
import ic.stream.output.ByteOutput

abstract class SingleWindowSerializer : WindowSerializer {

	protected abstract fun initWindow(): Window

	final override fun ByteInput.readWindowType(): Window = initWindow()

	final override fun ByteOutput.writeWindowType(window: Window) = Unit
}
