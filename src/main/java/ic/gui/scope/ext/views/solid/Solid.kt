/*
 * Builds a CardView that draws a plain filled block with no subview. Its layout, opacity, blur,
 * background colour and debug name all come from arguments captured when Solid is called.
 */
package ic.gui.scope.ext.views.solid

import ic.gui.align.center
import ic.gui.view.card.CardView
import ic.graphics.color.Color

fun Solid(
    color: Color,
    width: Float = Float.POSITIVE_INFINITY,
    height: Float = Float.POSITIVE_INFINITY,
    weight: Float = 1f,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    opacity: Float = 1f,
    blurRadius: Float = 0f,
    debugName: String? = null,
): CardView = object : CardView() {

    // Each override is a getter that returns a captured argument, so every read gives the same
    // value for the whole life of the view.
    override val layoutWidth: Float get() = width

    override val layoutHeight: Float get() = height

    override val layoutWeight: Float get() = weight

    override val layoutHorizontalAlign: Float get() = horizontalAlign

    override val layoutVerticalAlign: Float get() = verticalAlign

    override val opacity: Float get() = opacity

    override val backgroundColor: Color get() = color

    override val blurRadius: Float get() = blurRadius

    override val debugName: String? get() = debugName

    // A solid card has no content of its own
    override val subview: Nothing? get() = null

}
