/*
 * Builds a CanvasView from layout arguments and a drawing lambda, so callers can draw without
 * declaring their own subclass.
 */
package ic.gui.scope.ext.views.canvas

import ic.graphics.canvas.Canvas
import ic.gui.align.center
import ic.gui.view.simple.canvas.CanvasView

fun Canvas (

	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.POSITIVE_INFINITY,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1f,

	toRedrawContinuously: Boolean,
	onDraw: (canvas: Canvas) -> Unit

) : CanvasView = object : CanvasView() {

	override val layoutWidth = width
	override val layoutHeight = height
	override val layoutWeight = weight
	override val layoutHorizontalAlign = horizontalAlign
	override val layoutVerticalAlign = verticalAlign
	override val opacity = opacity

	// Passed through as given; CanvasView decides what redrawing continuously means.
	override val toRedrawContinuously = toRedrawContinuously

	// The extension receiver is the canvas being drawn on, and it is handed to the lambda as a
	// plain argument.
	override fun Canvas.onDraw() = onDraw(this)

}
