/*
 * Wraps a child view in padding whose four sides are built from overlapping inputs, and applies a
 * vertical translation, a layout weight and debug labels, all fixed at construction.
 */
package weltaria.pma.ui.common.view.cards

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

class PmaPaddingView(
    overrideY: Float,
    left: Float,
    horizontal: Float,
    padding: Float,
    right: Float,
    top: Float,
    vertical: Float,
    bottom: Float,
    child: View,
    weight: Float,
    debugName: String,
    debugColor: Color?,
    touchDebugName: String
) : PaddingView() {

    override val translationY = overrideY

    /**
     * Each side adds its own value, its axis value and the uniform value; for example left 2,
     * horizontal 4 and padding 8 give 14.
     */
    override val leftPadding = left + horizontal + padding
    override val rightPadding = right + horizontal + padding
    override val topPadding = top + vertical + padding
    override val bottomPadding = bottom + vertical + padding

    override val subview: View = child

    override val layoutWeight = weight

    override val debugName = debugName
    override val debugColor = debugColor
    override val touchDebugName = touchDebugName
}
