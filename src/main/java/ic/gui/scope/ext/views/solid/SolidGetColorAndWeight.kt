/*
 * Overload of Solid where both the layout weight and the background colour come from functions;
 * width, height, alignment and opacity are fixed captured arguments. getWeight has no default and
 * sits between defaulted parameters, so callers usually pass it by name, while getColor can be a
 * trailing lambda.
 */
package ic.gui.scope.ext.views.solid

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.card.CardView

fun Solid(
    width: Float = Float.POSITIVE_INFINITY,
    height: Float = Float.POSITIVE_INFINITY,
    getWeight: () -> Float,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    opacity: Float = 1f,
    getColor: () -> Color,
): CardView = object : CardView() {

    override val layoutWidth: Float get() = width

    override val layoutHeight: Float get() = height

    // getWeight is invoked on each read of layoutWeight, so the weight can change between layout
    // passes just as the colour can.
    override val layoutWeight: Float get() = getWeight()

    override val layoutHorizontalAlign: Float get() = horizontalAlign

    override val layoutVerticalAlign: Float get() = verticalAlign

    override val opacity: Float get() = opacity

    override val backgroundColor: Color get() = getColor()

}
