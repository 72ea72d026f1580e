/*
 * Builds a TextView whose text comes from getText, which is called on each read of the text
 * property, so the shown string can change without a new view. Other properties return the
 * arguments captured at call time. A null font falls back to Font.default, and selection is fixed
 * off.
 */
package ic.gui.scope.ext.views.text

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

fun Text (

	width: Float = Float.NEGATIVE_INFINITY,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1f,

	textHorizontalAlign: Float = left,

	size: Float,
	font: Font? = null,
	color: Color,

	getText: () -> String,

	maxLength: Int = Int.MAX_VALUE,
	maxLinesCount: Int = Int.MAX_VALUE,
	lineSpacingExtra: Float = 0f,
	toEllipsize: Boolean = false,

	toUnderscore: Boolean = false,
	toStrikeThrough: Boolean = false,
	spans: List<Span> = List(),

	debugName: String? = null,
	debugColor: Color? = null

): TextView = object : TextView() {

	override val layoutWidth: Float get() = width
	// Height is fixed to Float.NEGATIVE_INFINITY for every instance.
	override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
	override val layoutWeight: Float get() = weight
	override val layoutHorizontalAlign: Float get() = horizontalAlign
	override val layoutVerticalAlign: Float get() = verticalAlign
	override val opacity: Float get() = opacity

	override val textHorizontalAlign: Float get() = textHorizontalAlign

	override val size: Float get() = size
	override val font: Font get() = font ?: Font.default
	override val color: Color get() = color

	// Nothing caches the result: if getText returns "abc" and then "abcd", successive reads see
	// each new value.
	override val text: String get() = getText()

	override val maxLength: Int get() = maxLength
	override val maxLinesCount: Int get() = maxLinesCount
	override val lineSpacingExtra: Float get() = lineSpacingExtra
	override val toEllipsize: Boolean get() = toEllipsize

	override val toUnderscore: Boolean get() = toUnderscore
	override val toStrikeThrough: Boolean get() = toStrikeThrough
	override val spans: List<Span> get() = spans

	// This overload takes no isSelectable or touchExtraRadius argument, so selection is always
	// off.
	override val isSelectable: Boolean get() = false

	override val debugName: String? get() = debugName
	override val debugColor: Color? get() = debugColor

	// No input is attached to this view.
	override val input get() = null

}
