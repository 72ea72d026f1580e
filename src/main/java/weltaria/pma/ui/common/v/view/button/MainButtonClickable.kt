/*
 * Wraps a click callback as a clickable view whose size, weight and alignment are fixed by the
 * constructor, and lets clicks through only while the given button state is active.
 */
package weltaria.pma.ui.common.v.view.button

import ic.gui.view.container.empty.touch.ClickableView
import weltaria.pma.ui.common.v.ButtonVState

internal class MainButtonClickable(
    private val click: () -> Unit,
    private val width: Float,
    private val height: Float,
    private val weight: Float,
    private val horizontalAlign: Float,
    private val verticalAlign: Float,
    private val state: ButtonVState,
) : ClickableView() {

    override fun onClick() = click()

    override val layoutWidth get() = width

    override val layoutHeight get() = height

    override val layoutWeight get() = weight

    override val layoutHorizontalAlign get() = horizontalAlign

    override val layoutVerticalAlign get() = verticalAlign

    /**
     * Only ButtonVState.Active enables clicks, and since state is a fixed val, an instance never
     * switches between clickable and not.
     */
    override fun isClickEnabled() = state is ButtonVState.Active

    override fun isSecondaryClickEnabled() = false

    override fun onSecondaryClick() {}

}
