/*
 * A TextView like MainButtonLabel, but its text comes from a ButtonStateWithText provider rather
 * than a String provider. MainButtonCachedView passes its textStateProvider here, so each text
 * read follows the current button state without rebuilding the row.
 */
package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

import weltaria.pma.ui.common.button.ButtonStateWithText
import weltaria.pma.ui.res.PmaGuiResources

class MainButtonStateLabel (
	width: Float,
	weight: Float,
	horizontalAlign: Float,
	verticalAlign: Float,
	opacity: Float,

	textHorizontalAlign: Float,
	size: Float,
	private val textFont: Font?,
	maxLength: Int,
	maxLinesCount: Int,
	lineSpacingExtra: Float,
	toEllipsize: Boolean,
	toUnderscore: Boolean,
	toStrikeThrough: Boolean,
	spans: List<Span>,

	debugName: String?,
	debugColor: Color?,

	private val res: PmaGuiResources,

	private val stateProvider: () -> ButtonStateWithText,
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

	/**
	 * A state implementing WithText shows its text, and any other state shows an empty string.
	 */
	override val text get() = (stateProvider() as? ButtonStateWithText.WithText)?.text ?: ""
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
	 * The cast to MainButtonStyle makes the when cover both cases of the fixed Solid value, so
	 * this always resolves to Color.white.
	 */
	override val color get() = when (MainButtonStyle.Solid as MainButtonStyle) {
		MainButtonStyle.Solid   -> Color.white
		MainButtonStyle.Outline -> res.clr.content
	}

	override val input get() = null

	override val isSelectable get() = false

	override val debugName = debugName
	override val debugColor = debugColor

}
