/*
 * Specializes AWindowActivity for a single fixed window: SingleWindowSerializer always builds
 * icWindow. With no saved or launch bytes, onCreate opens it from initDefaultStateInput, which is
 * EmptyByteInput unless overridden.
 */
package ic.android.ui.activity.window

import ic.gui.window.Window
import ic.gui.window.serial.single.SingleWindowSerializer
import ic.stream.input.ByteInput
import ic.stream.input.empty.EmptyByteInput

abstract class WindowActivity : AWindowActivity() {

    protected final override val windowSerializer = object : SingleWindowSerializer() {
        override fun initWindow() = this@WindowActivity.icWindow
    }

    protected abstract val icWindow: Window

    /**
     * Subclasses override this to give starting state. onCreate uses its result directly as the
     * type-and-state input.
     */
    protected open fun initDefaultStateInput(): EmptyByteInput = EmptyByteInput

    protected final override
    fun initDefaultWindowTypeAndStateInput(): ByteInput = initDefaultStateInput()

    public override fun initOpenWindowOutput() = throw RuntimeException()

    public override fun externalCall(message: Any?) = throw RuntimeException()

}
