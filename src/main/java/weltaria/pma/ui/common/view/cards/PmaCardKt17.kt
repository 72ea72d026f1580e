/*
 * Turns a handler and an enable flag into a clickable view with fixed layout values and an extra
 * touch radius.
 */
package weltaria.pma.ui.common.view.cards

import ic.graphics.color.Color
import ic.gui.view.container.empty.touch.ClickableView

class PmaCardKt17 (
    private val clickEnabled: Boolean,
    private val onClick: () -> Unit,
    override val touchExtraRadius: Float,
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
) : ClickableView() {

    /**
     * The flag is fixed at construction, so enabling or disabling clicks needs a new instance.
     */
    override fun isClickEnabled() = clickEnabled
    override fun onClick() = onClick.invoke()
    /**
     * Secondary clicks are always reported as disabled, and their handler does nothing.
     */
    override fun isSecondaryClickEnabled() = false
    override fun onSecondaryClick() {}

}
