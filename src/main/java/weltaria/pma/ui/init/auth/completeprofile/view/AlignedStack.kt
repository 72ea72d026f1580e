/*
 * Fixes a stack view's width, height, vertical alignment and children when it is built, and always
 * centers it horizontally. The profile screen nests several of these to layer the content, the
 * bottom bar and the button.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

class AlignedStack(
    private val stackWidth: Float,
    private val stackHeight: Float,
    private val stackVerticalAlign: Float,
    private val stackChildren: List<View>
) : StackView() {
    /**
     * Width and height pass through unchanged, including the positive and negative infinities the
     * screen builder hands in.
     */
    override val layoutWidth: Float get() = stackWidth
    override val layoutHeight: Float get() = stackHeight
    override val layoutWeight: Float get() = 1F
    override val layoutHorizontalAlign: Float get() = center
    override val layoutVerticalAlign: Float get() = stackVerticalAlign
    override val opacity: Float get() = 1F
    override val children: List<View> get() = stackChildren
    override val debugName: String? get() = null
    override val debugColor: Color? get() = null
    override val touchDebugName: String? get() = null
}
