/*
 * Overload of Solid that reads the horizontal alignment through getHorizontalAlign and keeps size,
 * weight, vertical alignment, opacity and colour fixed. The required color comes last, so
 * getHorizontalAlign is passed inside the parentheses, usually by name.
 */
package ic.gui.scope.ext.views.solid

import ic.gui.align.center
import ic.gui.view.card.CardView
import ic.graphics.color.Color

fun Solid(
    width: Float = Float.POSITIVE_INFINITY,
    height: Float = Float.POSITIVE_INFINITY,
    weight: Float = 1f,
    getHorizontalAlign: () -> Float,
    verticalAlign: Float = center,
    opacity: Float = 1f,
    color: Color,
): CardView = object : CardView() {

    override val layoutWidth: Float get() = width

    override val layoutHeight: Float get() = height

    override val layoutWeight: Float get() = weight

    // getHorizontalAlign is called on each read, so a card can slide between alignments while its
    // other layout values stay constant.
    override val layoutHorizontalAlign: Float get() = getHorizontalAlign()

    override val layoutVerticalAlign: Float get() = verticalAlign

    override val opacity: Float get() = opacity

    override val backgroundColor: Color get() = color

}
