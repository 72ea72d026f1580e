/*
 * Builds a TextView whose opacity comes from the getOpacity lambda, which is called again on each
 * read of the opacity property. Every other property returns the argument captured when Text was
 * called. The result is an anonymous TextView subclass, so these values live only in its closure.
 */
package ic.gui.scope.ext.views.text

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * size, color, text and getOpacity have no defaults, so every call must pass them; each other
 * parameter falls back to its listed default.
 */
fun Text (

	width: Float = Float.NEGATIVE_INFINITY,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	getOpacity: () -> Float,

	textHorizontalAlign: Float = left,

	size: Float,
	font: Font? = null,
	color: Color,

	text: String,

	maxLength: Int = Int.MAX_VALUE,
	maxLinesCount: Int = Int.MAX_VALUE,
	lineSpacingExtra: Float = 0f,
	toEllipsize: Boolean = false,

	toUnderscore: Boolean = false,
	toStrikeThrough: Boolean = false,
	spans: List<Span> = List(),

	isSelectable: Boolean = false,
	touchExtraRadius: Float = 0f,

	debugName: String? = null,
	debugColor: Color? = null

): TextView = object : TextView() {

	override val layoutWidth: Float get() = width
	// Height is not a parameter: every instance reports Float.NEGATIVE_INFINITY.
	override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
	override val layoutWeight: Float get() = weight
	override val layoutHorizontalAlign: Float get() = horizontalAlign
	override val layoutVerticalAlign: Float get() = verticalAlign
	// The lambda runs on each read, so one that returns 0f and later 1f changes opacity without
	// rebuilding the view; an exception it throws reaches whoever reads opacity.
	override val opacity: Float get() = getOpacity()

	override val textHorizontalAlign: Float get() = textHorizontalAlign

	override val size: Float get() = size
	// A null font argument resolves to Font.default on each read, not once at construction.
	override val font: Font get() = font ?: Font.default
	override val color: Color get() = color

	override val text: String get() = text

	override val maxLength: Int get() = maxLength
	override val maxLinesCount: Int get() = maxLinesCount
	override val lineSpacingExtra: Float get() = lineSpacingExtra
	override val toEllipsize: Boolean get() = toEllipsize

	override val toUnderscore: Boolean get() = toUnderscore
	override val toStrikeThrough: Boolean get() = toStrikeThrough
	override val spans: List<Span> get() = spans

	override val isSelectable: Boolean get() = isSelectable
	override val touchExtraRadius: Float get() = touchExtraRadius

	override val debugName: String? get() = debugName
	override val debugColor: Color? get() = debugColor

	// No input is attached to this view.
	override val input get() = null

}
