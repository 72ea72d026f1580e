/*
 * Holds a TextView's text, styling, limits and spans as constructor values, leaving height, input
 * and font to be fixed inside the class.
 */
package weltaria.pma.ui.bills.bill.details.v.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class TextItemView17(
	override val layoutWidth: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val textHorizontalAlign: Float,
	override val size: Float,
	private val fontA: Font?,
	override val color: Color,
	override val text: String,
	override val maxLength: Int,
	override val maxLinesCount: Int,
	override val lineSpacingExtra: Float,
	override val toEllipsize: Boolean,
	override val toUnderscore: Boolean,
	override val toStrikeThrough: Boolean,
	override val spans: List<Span>,
	override val isSelectable: Boolean,
	override val debugName: String,
	override val debugColor: Color?,
) : TextView() {

	/**
	 * Not taken from the constructor; each instance reports negative infinity for its height.
	 */
	override val layoutHeight = Float.NEGATIVE_INFINITY

	/**
	 * Typed Nothing?, so the getter can return nothing but null and no input is exposed.
	 */
	override val input: Nothing? get() = null

	/**
	 * Falls back to Font.default whenever fontA is null; otherwise returns the given font.
	 */
	override val font get() = fontA ?: Font.default

}
