package ic.gui.view.simple.text

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * The builder under the class name: the same as Text, sized by its content unless a width is given.
 */
fun TextView (
	width: Float = Float.NEGATIVE_INFINITY,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1f,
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
) : TextView = Text(
	width = width, weight = weight, horizontalAlign = horizontalAlign, verticalAlign = verticalAlign,
	opacity = opacity, textHorizontalAlign = textHorizontalAlign, size = size, font = font,
	color = color, text = text, maxLength = maxLength, maxLinesCount = maxLinesCount,
	lineSpacingExtra = lineSpacingExtra, toEllipsize = toEllipsize, toUnderscore = toUnderscore,
	toStrikeThrough = toStrikeThrough, spans = spans, isSelectable = isSelectable,
	debugName = debugName, debugColor = debugColor
)
