/*
 * Abstract view describing a two-color gradient from startColor to endColor along the vector
 * (directionX, directionY), with zero minimum size and a fixed adapter.
 */
package ic.gui.view.simple.gradient

import ic.graphics.color.Color
import ic.gui.adapters.ViewAdapters
import ic.gui.view.simple.SimpleView

abstract class LinearGradientView : SimpleView() {

    abstract val startColor: Color
    abstract val endColor: Color

    abstract val directionX: Float

    abstract val directionY: Float

    override val intrinsicMinWidth get() = 0F
    override val intrinsicMinHeight get() = 0F

    final override val ViewAdapters<*>.adapter get() = linearGradientViewAdapter

}
