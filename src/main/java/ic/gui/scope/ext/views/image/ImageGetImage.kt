/*
 * Builds an ImageView whose layout, opacity, scale mode, tint and antialiasing are fixed at
 * creation, while the image itself comes from a callback.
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
	tint: Color? = null,
	toUseAntialiasing: Boolean = true,
) = object : ImageView() {
	override val layoutWidth = width
	override val layoutHeight = height
	override val layoutWeight = weight
	override val layoutHorizontalAlign = horizontalAlign
	override val layoutVerticalAlign = verticalAlign
	override val opacity = opacity
	// This is a getter, not a stored value: getImage runs on every read, so the view shows
	// whatever image the callback returns at that moment.
	override val image get() = getImage()
	override val scaleMode = scaleMode
	override val tint = tint
	override val toUseAntialiasing = toUseAntialiasing
}
