/*
 * Wraps one subview in a PaddingView where each of the four paddings is the sum of a side-specific
 * value, an axis value and a uniform value. All of these are computed once at construction, and
 * translationY, weight and the debug fields are passed through unchanged.
 */
package weltaria.pma.ui.common.view.screens

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

internal class ScreenWithTopBarPaddingView(
    translationY: Float,
    left: Float,
    horizontal: Float,
    padding: Float,
    right: Float,
    top: Float,
    vertical: Float,
    bottom: Float,
    subview: View,
    layoutWeight: Float,
    debugName: String,
    debugColor: Color?,
    touchDebugName: String,
) : PaddingView() {
    override val translationY: Float    = translationY
    /**
     * For example, left 4, horizontal 8 and padding 2 give a left padding of 14; padding is added
     * to all four sides.
     */
    override val leftPadding: Float     = left + horizontal + padding
    override val rightPadding: Float    = right + horizontal + padding
    override val topPadding: Float      = top + vertical + padding
    override val bottomPadding: Float   = bottom + vertical + padding
    override val subview: View          = subview
    override val layoutWeight: Float    = layoutWeight
    override val debugName: String?     = debugName
    override val debugColor: Color?     = debugColor
    override val touchDebugName: String = touchDebugName
}
