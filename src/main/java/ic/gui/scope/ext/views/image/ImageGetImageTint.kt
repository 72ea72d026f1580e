/*
 * Builds an ImageView in which image and tint are both taken from callbacks, while opacity,
 * layout, scale mode and antialiasing stay fixed from the arguments.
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
	opacity: Float = 1f,
	scaleMode: ScaleMode = ScaleMode.Fit,
	getImage: () -> Image,
	getTint: () -> Color,
	toUseAntialiasing: Boolean = true,
) = object : ImageView() {
	override val layoutWidth = width
	override val layoutHeight = height
	override val layoutWeight = weight
	override val layoutHorizontalAlign = horizontalAlign
	override val layoutVerticalAlign = verticalAlign
	override val opacity = opacity
	override val image get() = getImage()
	// Unlike the overloads with a nullable tint, getTint returns a non-null Color, and it is
	// called again on each read.
	override val tint get() = getTint()
	override val scaleMode = scaleMode
	override val toUseAntialiasing = toUseAntialiasing
}
