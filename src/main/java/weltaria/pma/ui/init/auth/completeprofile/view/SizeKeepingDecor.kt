/*
 * Wraps one view in a SizePreservingDecoratorView that copies the wrapped view's size, weight and
 * alignment and fixes opacity at 1. The screen uses it around the bottom bar.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

class SizeKeepingDecor(
    private val child: View
) : SizePreservingDecoratorView() {
    /**
     * These values are read from the child on every access, so changes to the child's layout
     * values show up here as well.
     */
    override val layoutWidth: Float get() = child.layoutWidth
    override val layoutHeight: Float get() = child.layoutHeight
    override val layoutWeight: Float get() = child.layoutWeight
    override val layoutHorizontalAlign: Float get() = child.layoutHorizontalAlign
    override val layoutVerticalAlign: Float get() = child.layoutVerticalAlign
    override val debugName: String? get() = null
    override val debugColor: Color? get() = null
    override val touchDebugName: String? get() = null
    override val subview: View get() = child
    override val opacity: Float get() = 1f
}
