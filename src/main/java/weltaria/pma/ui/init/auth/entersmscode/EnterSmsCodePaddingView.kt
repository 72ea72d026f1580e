/*
 * A padding wrapper around one subview. Each side's padding is the sum of three values: one for
 * that side only, one for its axis, and one shared by all four sides.
 */
package weltaria.pma.ui.init.auth.entersmscode

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

private class EnterSmsCodePaddingView(
    override val translationY: Float,
    left: Float,
    horizontal: Float,
    padding: Float,
    right: Float,
    top: Float,
    vertical: Float,
    bottom: Float,
    subview: View,
    override val layoutWeight: Float,
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
) : PaddingView() {

    /**
     * For example, left 4, horizontal 8 and padding 2 give a left padding of 14. A vertical value
     * never reaches the left or right side.
     */
    override val leftPadding = left + horizontal + padding
    override val rightPadding = right + horizontal + padding
    override val topPadding = top + vertical + padding
    override val bottomPadding = bottom + vertical + padding

    override val subview = subview

}
