/*
 * Abstract view that reports scanned codes: the internal callOnScanned forwards a code to the
 * subclass's onScanned, and its intrinsic minimum size is zero.
 */
package ic.gui.view.simple.camera

import ic.gui.adapters.ViewAdapters
import ic.gui.view.simple.SimpleView

abstract class CameraScannerView : SimpleView() {

    protected abstract fun onScanned (code: String)

    override val intrinsicMinWidth get() = 0F
    override val intrinsicMinHeight get() = 0F

    override val ViewAdapters<*>.adapter get() = cameraScannerViewAdapter

    internal fun callOnScanned (code: String) {
        onScanned(code)
    }

}
