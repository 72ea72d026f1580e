/*
 * Overload of Solid whose opacity comes from getOpacity, while layout and colour are fixed
 * captured arguments. It suits fading a block in and out. Because color is the last parameter,
 * getOpacity has to be given inside the parentheses rather than as a trailing lambda.
 */
package ic.gui.scope.ext.views.solid

import ic.gui.align.center
import ic.gui.view.card.CardView
import ic.graphics.color.Color

fun Solid(
    width: Float = Float.POSITIVE_INFINITY,
    height: Float = Float.POSITIVE_INFINITY,
    weight: Float = 1f,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    getOpacity: () -> Float,
    color: Color,
): CardView = object : CardView() {

    override val layoutWidth: Float get() = width

    override val layoutHeight: Float get() = height

    override val layoutWeight: Float get() = weight

    override val layoutHorizontalAlign: Float get() = horizontalAlign

    override val layoutVerticalAlign: Float get() = verticalAlign

    // getOpacity is evaluated on every read of opacity, not cached, so the value it returns at
    // that moment is the one used.
    override val opacity: Float get() = getOpacity()

    override val backgroundColor: Color get() = color

}
