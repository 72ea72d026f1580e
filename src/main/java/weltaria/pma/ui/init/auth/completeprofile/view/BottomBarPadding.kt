/*
 * Wraps one view with the same padding on all four sides and no vertical shift. The profile screen
 * uses it to inset the main button inside the bottom bar.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

class BottomBarPadding(
    private val barPadding: Float,
    override val subview: View
) : PaddingView() {
    override val translationY: Float get() = 0F
    override val leftPadding: Float get() = barPadding
    override val rightPadding: Float get() = barPadding
    override val topPadding: Float get() = barPadding
    override val bottomPadding: Float get() = barPadding
    override val layoutWeight: Float get() = 1F
    override val debugName: String? get() = null
    override val debugColor: Color? get() = null
    override val touchDebugName: String? get() = null
}
