/*
 * A stack container with the same constructor and members as EnterSmsCodeStackView. Its children,
 * layout values, opacity and debug fields all come from the constructor unchanged.
 */
package weltaria.pma.ui.init.auth.entersmscode

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

private class EnterSmsCodeStackView2(
    children: List<View>,
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
) : StackView() {

    override val children = children

}
