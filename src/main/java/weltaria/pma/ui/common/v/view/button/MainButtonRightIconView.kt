/*
 * Image view for the button's right icon. Its tint is chosen from the current style on every read,
 * while layout, scale mode and antialiasing are fixed at construction.
 */
package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode

import weltaria.pma.ui.res.PmaGuiResources

class MainButtonRightIconView(
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val scaleMode: ScaleMode,
	override val image: Image,
	override val toUseAntialiasing: Boolean,
	private val getStyle: () -> MainButtonStyle,
	private val res: PmaGuiResources
) : ImageView() {

	/**
	 * Solid buttons tint the icon white, and Outline buttons use the content color from res.
	 */
	override val tint: Color? get() = when (getStyle()) {
		MainButtonStyle.Solid -> Color.white
		MainButtonStyle.Outline -> res.clr.content
	}

}
