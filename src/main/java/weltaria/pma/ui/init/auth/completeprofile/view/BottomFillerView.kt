package weltaria.pma.ui.init.auth.completeprofile.view

import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.empty.EmptyView
import ic.gui.view.ext.height
import weltaria.pma.ui.res.PmaGuiResources

// Reserves room at the end of the content for the bottom bar laid over it
class BottomFillerView(
    private val res: PmaGuiResources,
    private val bottomBlock: () -> View?
) : EmptyView() {
    override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
    override val layoutWeight: Float get() = 1F
    override val layoutHorizontalAlign: Float get() = center
    override val layoutVerticalAlign: Float get() = center
    override val debugName: String? get() = null
    /**
     * Read on every layout pass. While the button is unset this gives 0; after that it is the
     * button height plus one padding, e.g. 54 + 16 = 70.
     */
    override val layoutHeight: Float get() = bottomBlock()?.height?.plus(res.dim.padding) ?: 0f
}
