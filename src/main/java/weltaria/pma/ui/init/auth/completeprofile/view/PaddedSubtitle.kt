/*
 * Insets the subtitle under the title with equal left and right padding and a top gap. It adds no
 * bottom padding and no vertical shift.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

class PaddedSubtitle(
    private val sidePadding: Float,
    private val topGap: Float,
    override val subview: View,
) : PaddingView() {
    override val translationY: Float get() = 0f
    override val leftPadding: Float get() = sidePadding
    override val rightPadding: Float get() = sidePadding
    /**
     * The screen passes 8 here and uses the resource padding for both sides.
     */
    override val topPadding: Float get() = topGap
    override val bottomPadding: Float get() = 0f
    override val layoutWeight: Float get() = 1f
    override val debugName: String? get() = null
    override val debugColor: Color? get() = null
    override val touchDebugName: String? get() = null
}
