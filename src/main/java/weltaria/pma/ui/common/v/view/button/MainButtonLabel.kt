/*
 * A TextView for button text that accepts no input and can't be selected. Its layout and
 * typography are fixed at construction, but its text and color are re-read from providers each
 * time they are accessed. Because color follows the style returned by styleProvider, one label can
 * move between the solid and outline looks without being rebuilt.
 */
package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

import weltaria.pma.ui.res.PmaGuiResources

class MainButtonLabel (
	width: Float,
	weight: Float,
	horizontalAlign: Float,
	verticalAlign: Float,
	opacity: Float,

	textHorizontalAlign: Float,
	size: Float,
	private val textFont: Font?,
	private val textProvider: () -> String,
	maxLength: Int,
	maxLinesCount: Int,
	lineSpacingExtra: Float,
	toEllipsize: Boolean,
	toUnderscore: Boolean,
	toStrikeThrough: Boolean,
	spans: List<Span>,

	debugName: String?,
	debugColor: Color?,

	private val styleProvider: () -> MainButtonStyle,
	private val res: PmaGuiResources,
) : TextView() {

	override val layoutWidth = width
	/**
	 * Height is always Float.NEGATIVE_INFINITY because the constructor takes no height parameter.
	 */
	override val layoutHeight get() = Float.NEGATIVE_INFINITY
	override val layoutWeight = weight
	override val layoutHorizontalAlign = horizontalAlign
	override val layoutVerticalAlign = verticalAlign
	override val opacity = opacity

	override val text get() = textProvider()
	override val textHorizontalAlign = textHorizontalAlign
	override val size = size
	/**
	 * A null textFont falls back to Font.default.
	 */
	override val font get() = textFont ?: Font.default
	override val maxLength: Int = maxLength
	override val maxLinesCount = maxLinesCount
	override val lineSpacingExtra = lineSpacingExtra
	override val toEllipsize = toEllipsize
	override val toUnderscore = toUnderscore
	override val toStrikeThrough = toStrikeThrough
	override val spans = spans

	/**
	 * Solid gives white text and Outline gives res.clr.content.
	 */
	override val color get() = when (styleProvider()) {
		MainButtonStyle.Solid   -> Color.white
		MainButtonStyle.Outline -> res.clr.content
	}

	override val input get() = null

	override val isSelectable get() = false

	override val debugName = debugName
	override val debugColor = debugColor

}
