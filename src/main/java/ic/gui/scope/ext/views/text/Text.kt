/*
 * Builds a TextView from plain arguments by returning an anonymous subclass whose overridden
 * properties read back the captured parameters. Each getter returns the argument given at
 * creation, so this view's settings are fixed once the function returns, and a caller wanting
 * different text or styling builds a new view. Defaults leave the text unstyled, unlimited in
 * length and lines, and not selectable.
 */
package ic.gui.scope.ext.views.text

import ic.graphics.color.Argb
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
	color: Argb,
	text: String,
	maxLength: Int = Int.MAX_VALUE,
	maxLinesCount: Int = Int.MAX_VALUE,
	lineSpacingExtra: Float = 0f,
	toEllipsize: Boolean = false,
	toUnderscore: Boolean = false,
	toStrikeThrough: Boolean = false,
	spans: List<Span> = List(),
	isSelectable: Boolean = false,
	debugName: String? = null,
	debugColor: Color? = null,
) : TextView = object : TextView() {
	override val layoutWidth get() = width
	override val layoutWeight get() = weight
	override val layoutHorizontalAlign get() = horizontalAlign
	override val layoutVerticalAlign get() = verticalAlign
	override val opacity get() = opacity
	override val textHorizontalAlign get() = textHorizontalAlign
	override val size get() = size
	// A null font falls back to Font.default, and that fallback is read on every access of font
	// rather than once at creation.
	override val font get() = font ?: Font.default
	override val color get() = color
	override val text get() = text
	override val maxLength get() = maxLength
	override val maxLinesCount get() = maxLinesCount
	override val lineSpacingExtra get() = lineSpacingExtra
	override val toEllipsize get() = toEllipsize
	override val toUnderscore get() = toUnderscore
	override val toStrikeThrough get() = toStrikeThrough
	override val spans get() = spans
	override val isSelectable get() = isSelectable
	override val debugName get() = debugName
	override val debugColor get() = debugColor
	// Typed Nothing? so input can only ever be null for this view.
	override val input: Nothing? get() = null
	// Height is not a parameter: it is fixed to the same value that width takes by default.
	override val layoutHeight get() = Float.NEGATIVE_INFINITY
}
