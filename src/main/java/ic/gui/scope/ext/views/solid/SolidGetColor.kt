/*
 * Overload of Solid that reads the background colour through a function, while layout and opacity
 * stay fixed arguments. Unlike the overload that takes a Color, it does not override blur radius,
 * debug name or subview. getColor is the last parameter, so it can be passed as a trailing lambda.
 */
package ic.gui.scope.ext.views.solid

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.card.CardView

fun Solid(
    width: Float = Float.POSITIVE_INFINITY,
    height: Float = Float.POSITIVE_INFINITY,
    weight: Float = 1f,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    opacity: Float = 1f,
    getColor: () -> Color,
): CardView = object : CardView() {

    override val layoutWidth: Float get() = width

    override val layoutHeight: Float get() = height

    override val layoutWeight: Float get() = weight

    override val layoutHorizontalAlign: Float get() = horizontalAlign

    override val layoutVerticalAlign: Float get() = verticalAlign

    override val opacity: Float get() = opacity

    // getColor is called on every read of backgroundColor, not once, so the colour can follow
    // changing state without building a new view.
    override val backgroundColor: Color get() = getColor()

}
