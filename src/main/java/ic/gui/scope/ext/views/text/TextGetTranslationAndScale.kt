/*
 * Builds a TextView as an anonymous subclass whose properties return the arguments captured when
 * it is created. The exceptions are scale and vertical translation, which call the supplied
 * lambdas on every read, so they can change without rebuilding the view.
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
 * PublishedApi lets public inline functions call this internal one. getScale and getTranslationY
 * must be crossinline because they run inside the object's getters rather than in the function
 * body, which forbids non-local returns from them.
 */
@PublishedApi
internal inline fun Text(

	width: Float,

	weight: Float = 1f,

	horizontalAlign: Float = center,
	verticalAlign: Float = center,

	opacity: Float = 1f,

	crossinline getScale: () -> Float,
	crossinline getTranslationY: () -> Float,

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

	debugName: String? = null,

	debugColor: Color? = null

): TextView = object: TextView() {

	override val layoutWidth get() = width
	// Height is fixed at negative infinity, and no parameter can change it.
	override val layoutHeight get() = Float.NEGATIVE_INFINITY
	override val layoutWeight get() = weight
	override val layoutHorizontalAlign get() = horizontalAlign
	override val layoutVerticalAlign get() = verticalAlign
	override val opacity get() = opacity
	// Both axes call the same getScale, so scaling is uniform and the lambda runs once for each
	// axis read.
	override val scaleX get() = getScale()
	override val scaleY get() = getScale()
	override val translationY get() = getTranslationY()
	override val textHorizontalAlign get() = textHorizontalAlign
	override val size get() = size
	// A null font falls back to Font.Default on each read.
	override val font get() = font ?: Font.Default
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
	// No TextInput is attached here.
	override val input get() = null

	override val debugName get() = debugName
	override val debugColor get() = debugColor

}
