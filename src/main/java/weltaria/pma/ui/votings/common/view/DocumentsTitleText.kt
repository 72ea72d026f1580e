/*
 * A text view used for the documents heading, with all of its settings fixed at construction. Its
 * height always reports Float.NEGATIVE_INFINITY, it exposes no input, and its font is taken from
 * customFont.
 */
package weltaria.pma.ui.votings.common.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class DocumentsTitleText(
	override val layoutWidth : Float,
	override val layoutWeight : Float,
	override val layoutHorizontalAlign : Float,
	override val layoutVerticalAlign : Float,
	override val opacity : Float,
	override val textHorizontalAlign : Float,
	override val size : Float,
	private val customFont : Font?,
	override val color : Color,
	override val text : String,
	override val maxLength : Int,
	override val maxLinesCount : Int,
	override val lineSpacingExtra : Float,
	override val toEllipsize : Boolean,
	override val toUnderscore : Boolean,
	override val toStrikeThrough : Boolean,
	override val spans : List<Span>,
	override val isSelectable : Boolean,
	override val debugName : String?,
	override val debugColor : Color?,
) : TextView() {
	override val layoutHeight : Float get() = Float.NEGATIVE_INFINITY
	/**
	 * When customFont is null, Font.default is used, so the heading always has a font to render
	 * with.
	 */
	override val font: Font get() = customFont ?: Font.default
	override val input: Nothing? get() = null
}
