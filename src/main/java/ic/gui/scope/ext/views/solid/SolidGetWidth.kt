/*
 * Overload of Solid whose width comes from getWidth, the first parameter, while height, weight,
 * alignment, opacity and colour are fixed. Since getWidth is first, it can be passed positionally,
 * with color named or placed last.
 */
package ic.gui.scope.ext.views.solid

import ic.gui.align.center
import ic.gui.view.card.CardView
import ic.graphics.color.Color

fun Solid(
    getWidth: () -> Float,
    height: Float = Float.POSITIVE_INFINITY,
    weight: Float = 1f,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    opacity: Float = 1f,
    color: Color,
): CardView = object : CardView() {

    // getWidth runs each time layoutWidth is read, so a changing width takes effect without
    // creating a new view.
    override val layoutWidth: Float get() = getWidth()

    override val layoutHeight: Float get() = height

    override val layoutWeight: Float get() = weight

    override val layoutHorizontalAlign: Float get() = horizontalAlign

    override val layoutVerticalAlign: Float get() = verticalAlign

    override val opacity: Float get() = opacity

    override val backgroundColor: Color get() = color

}
