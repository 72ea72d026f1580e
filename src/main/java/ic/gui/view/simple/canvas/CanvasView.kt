/*
 * Abstract view whose subclasses draw through Canvas.onDraw, which the internal callOnDraw runs on
 * a given canvas; the adapter is fixed by a final override.
 */
package ic.gui.view.simple.canvas

import ic.graphics.canvas.Canvas
import ic.gui.adapters.ViewAdapters

abstract class CanvasView: ic.gui.view.simple.SimpleView() {

    abstract val toRedrawContinuously: Boolean

    override val intrinsicMinWidth get() = 0F
    override val intrinsicMinHeight get() = 0F

    protected abstract fun Canvas.onDraw()

    internal fun callOnDraw (canvas: Canvas) {
        canvas.onDraw()
    }

    final override val ViewAdapters<*>.adapter get() = canvasViewAdapter

}
