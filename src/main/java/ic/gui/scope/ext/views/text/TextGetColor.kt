/*
 * Builds a text view from fixed settings. The colour is read through getColor on every access, so
 * it can change without rebuilding the view. Width defaults to negative infinity, and height is
 * always negative infinity. The length and line limits default to Int.MAX_VALUE, and spans default
 * to an empty List.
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
  getColor: () -> Color,
  text: String,
  maxLength: Int = Int.MAX_VALUE,
  maxLinesCount: Int = Int.MAX_VALUE,
  lineSpacingExtra: Float = 0f,
  toEllipsize: Boolean = false,
  toUnderscore: Boolean = false,
  toStrikeThrough: Boolean = false,
  spans: List<Span> = List()
): TextView = object : TextView() {
  override val layoutWidth get() = width
  override val layoutWeight get() = weight
  override val layoutHorizontalAlign get() = horizontalAlign
  override val layoutVerticalAlign get() = verticalAlign
  override val opacity get() = opacity
  override val textHorizontalAlign get() = textHorizontalAlign
  override val size get() = size
  // When font is null, Font.default is looked up on every read and not stored.
  override val font get() = font ?: Font.default
  // Every colour read calls getColor, so that lambda should be cheap.
  override val color get() = getColor()
  override val text get() = text
  override val maxLength get() = maxLength
  override val maxLinesCount get() = maxLinesCount
  override val lineSpacingExtra get() = lineSpacingExtra
  override val toEllipsize get() = toEllipsize
  override val toUnderscore get() = toUnderscore
  override val toStrikeThrough get() = toStrikeThrough
  override val spans get() = spans
  // This builder never supplies an input, and the text is never selectable, whatever the
  // arguments.
  override val input get() = null
  override val layoutHeight get() = Float.NEGATIVE_INFINITY
  override val isSelectable get() = false
}
