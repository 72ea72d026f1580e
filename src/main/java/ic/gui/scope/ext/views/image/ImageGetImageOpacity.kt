/*
 * Builds an ImageView in which both opacity and image are read through callbacks, so they can
 * change after creation, while layout, scale mode, tint and antialiasing stay fixed.
 */
package ic.gui.scope.ext.views.image

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode

fun Image (
	width: Float,
	height: Float,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	getOpacity: () -> Float,
	scaleMode: ScaleMode = ScaleMode.Fit,
	getImage: () -> Image,
	tint: Color? = null,
	toUseAntialiasing: Boolean = true,
) = object : ImageView() {
	override val layoutWidth = width
	override val layoutHeight = height
	override val layoutWeight = weight
	override val layoutHorizontalAlign = horizontalAlign
	override val layoutVerticalAlign = verticalAlign
	// getOpacity is called on every read rather than once, unlike the fixed opacity of the other
	// Image overloads.
	override val opacity get() = getOpacity()
	override val image get() = getImage()
	override val scaleMode = scaleMode
	override val tint = tint
	override val toUseAntialiasing = toUseAntialiasing
}
