/*
 * Pads a subview, building each side's padding from three additive values so one side, one axis or
 * all sides can be set independently.
 */
package weltaria.pma.ui.common.view.cards

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

class PmaCardKt2 (
    override val translationY: Float,
    private val left: Float,
    private val horizontal: Float,
    private val padding: Float,
    private val right: Float,
    private val top: Float,
    private val vertical: Float,
    private val bottom: Float,
    override val subview: View,
    override val layoutWeight: Float,
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
) : PaddingView() {

    /**
     * For example, left 4, horizontal 2 and padding 1 give 7 on the left, while the right side
     * gets only 3 if right is 0.
     */
    override val leftPadding get() = left + horizontal + padding
    override val rightPadding get() = right + horizontal + padding
    override val topPadding get() = top + vertical + padding
    override val bottomPadding get() = bottom + vertical + padding

}
