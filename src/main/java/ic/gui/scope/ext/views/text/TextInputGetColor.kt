/*
 * Builds a TextView as an anonymous subclass that is wired to a caller-supplied TextInput and to
 * focus callbacks. Colour and text come from lambdas evaluated on every read, while layout,
 * typography and flags stay fixed at the values passed in. Spans are always empty, and selection
 * is enabled by default.
 */
package ic.gui.scope.ext.views.text

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.struct.list.List

/**
 * getColor and getText are crossinline because the object's getters call them. onFocus and
 * onUnfocus are noinline, so they are kept as function values captured by the object.
 */
@PublishedApi
internal inline fun Text(

	width: Float,
	height: Float = Float.NEGATIVE_INFINITY,

	weight: Float = 1f,

	horizontalAlign: Float = center,
	verticalAlign: Float = center,

	opacity: Float = 1f,

	translationY: Float = 0f,

	textHorizontalAlign: Float = left,

	size: Float,

	font: Font? = null,

	crossinline getColor: () -> Color,

	crossinline getText: () -> String,
	noinline onFocus: () -> Unit = {},
	noinline onUnfocus: () -> Unit = {},

	maxLength: Int = Int.MAX_VALUE,

	maxLinesCount: Int = Int.MAX_VALUE,

	lineSpacingExtra: Float = 0f,

	toEllipsize: Boolean = false,

	toUnderscore: Boolean = false,
	toStrikeThrough: Boolean = false,
	input: TextInput?,
	isSelectable: Boolean = true,

	touchExtraRadius: Float = 0f,

	debugName: String? = null,

	debugColor: Color? = null

): TextView = object: TextView() {

	override val layoutWidth get() = width
	// The default of negative infinity matches the height the scale-and-translation variant always
	// uses.
	override val layoutHeight get() = height
	override val layoutWeight get() = weight
	override val layoutHorizontalAlign get() = horizontalAlign
	override val layoutVerticalAlign get() = verticalAlign
	override val opacity get() = opacity
	override val translationY get() = translationY
	override val textHorizontalAlign get() = textHorizontalAlign
	override val size get() = size
	override val font get() = font ?: Font.Default
	// getColor and getText are re-evaluated on each read, so what is shown follows the caller's
	// current state.
	override val color get() = getColor()
	override val text get() = getText()
	override fun onFocus() { onFocus() }
	override fun onUnfocus() { onUnfocus() }
	override val maxLength get() = maxLength
	override val maxLinesCount get() = maxLinesCount
	override val lineSpacingExtra get() = lineSpacingExtra
	override val toEllipsize get() = toEllipsize
	override val toUnderscore get() = toUnderscore
	override val toStrikeThrough get() = toStrikeThrough
	// A new empty list is returned on each read, and no parameter supplies spans here.
	override val spans get() = List()
	override val isSelectable get() = isSelectable
	// The extra touch radius defaults to zero.
	override val touchExtraRadius get() = touchExtraRadius
	// The TextInput is passed through unchanged, and the parameter has no default, so it may be
	// null only if the caller passes null.
	override val input get() = input

	override val debugName get() = debugName
	override val debugColor get() = debugColor

}
