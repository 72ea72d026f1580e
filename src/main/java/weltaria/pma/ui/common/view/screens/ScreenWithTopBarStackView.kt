/*
 * Holds a StackView whose children, layout values, opacity and debug fields are all supplied by
 * the caller and stored once as read-only overrides. How the children are layered and measured is
 * left entirely to StackView, and this class adds no logic of its own.
 */
package weltaria.pma.ui.common.view.screens

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

internal class ScreenWithTopBarStackView(
    children: List<View>,
    layoutWidth: Float,
    layoutHeight: Float,
    layoutWeight: Float,
    layoutHorizontalAlign: Float,
    layoutVerticalAlign: Float,
    opacity: Float,
    debugName: String,
    debugColor: Color?,
    touchDebugName: String,
) : StackView() {
    override val children: List<View> = children
    override val layoutWidth: Float = layoutWidth
    override val layoutHeight: Float = layoutHeight
    override val layoutWeight: Float = layoutWeight
    override val layoutHorizontalAlign: Float = layoutHorizontalAlign
    override val layoutVerticalAlign: Float = layoutVerticalAlign
    override val opacity: Float = opacity
    override val debugName: String? = debugName
    override val debugColor: Color? = debugColor
    override val touchDebugName: String = touchDebugName
}
