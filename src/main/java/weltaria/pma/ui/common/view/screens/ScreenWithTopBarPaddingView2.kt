/*
 * Places a single subview inside padding built from three additive sources per side: that side's
 * own value, the value for its axis (horizontal for left and right, vertical for top and bottom)
 * and one value shared by all sides. Every value is fixed when the object is built.
 */
package weltaria.pma.ui.common.view.screens

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

internal class ScreenWithTopBarPaddingView2(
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
    override val leftPadding: Float     = left + horizontal + padding
    override val rightPadding: Float    = right + horizontal + padding
    /**
     * For example, top 0, vertical 6 and padding 3 give a top padding of 9.
     */
    override val topPadding: Float      = top + vertical + padding
    override val bottomPadding: Float   = bottom + vertical + padding
    override val subview: View          = subview
    override val layoutWeight: Float    = layoutWeight
    override val debugName: String?     = debugName
    override val debugColor: Color?     = debugColor
    override val touchDebugName: String = touchDebugName
}
