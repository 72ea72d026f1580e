package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode

import weltaria.pma.ui.res.PmaGuiResources

/**
 * Tinted image for the button's right icon. The image is fixed at construction, so a different
 * icon needs a new view.
 */
class MainButtonIcon (
	width: Float,
	height: Float,
	weight: Float,
	horizontalAlign: Float,
	verticalAlign: Float,
	opacity: Float,

	scaleMode: ScaleMode,
	image: Image,
	toUseAntialiasing: Boolean,

	private val res: PmaGuiResources,
) : ImageView() {

	override val layoutWidth = width
	override val layoutHeight = height
	override val layoutWeight = weight
	override val layoutHorizontalAlign = horizontalAlign
	override val layoutVerticalAlign = verticalAlign
	override val opacity = opacity

	override val scaleMode = scaleMode
	override val image = image
	override val toUseAntialiasing = toUseAntialiasing

	/**
	 * The style is fixed at Solid, so the tint is always white.
	 */
	override val tint get() = when (MainButtonStyle.Solid as MainButtonStyle) {
		MainButtonStyle.Solid   -> Color.white
		MainButtonStyle.Outline -> res.clr.content
	}

}
