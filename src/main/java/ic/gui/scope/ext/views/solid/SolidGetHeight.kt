/*
 * Overload of Solid whose height is read through getHeight, while width, weight, alignment,
 * opacity and colour are fixed. The last parameter is a Color rather than a function, so getHeight
 * cannot be a trailing lambda and must be passed inside the parentheses.
 */
package ic.gui.scope.ext.views.solid

import ic.gui.align.center
import ic.gui.view.card.CardView
import ic.graphics.color.Color

fun Solid(
    width: Float = Float.POSITIVE_INFINITY,
    getHeight: () -> Float,
    weight: Float = 1f,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    opacity: Float = 1f,
    color: Color,
): CardView = object : CardView() {

    override val layoutWidth: Float get() = width

    // getHeight runs on every read of layoutHeight, so a changing height takes effect without
    // rebuilding the view.
    override val layoutHeight: Float get() = getHeight()

    override val layoutWeight: Float get() = weight

    override val layoutHorizontalAlign: Float get() = horizontalAlign

    override val layoutVerticalAlign: Float get() = verticalAlign

    override val opacity: Float get() = opacity

    override val backgroundColor: Color get() = color

}
