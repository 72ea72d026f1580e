/*
 * Adapts ClickableView so that its layout, debug and touch properties are fixed from constructor
 * arguments, and a primary click runs the caller's clickAction lambda. Whether primary clicks are
 * accepted is set once by clickEnabled, while secondary clicks are always reported as disabled and
 * their handler does nothing.
 */
package weltaria.pma.ui.common.view.screens

import ic.graphics.color.Color
import ic.gui.view.container.empty.touch.ClickableView

internal class ScreenWithTopBarClickableView(
    private val clickEnabled: Boolean,
    private val clickAction: () -> kotlin.Unit,
    override val touchExtraRadius: Float,
    layoutWidth: Float,
    layoutHeight: Float,
    layoutWeight: Float,
    layoutHorizontalAlign: Float,
    layoutVerticalAlign: Float,
    debugName: String,
    debugColor: Color?,
    touchDebugName: String,
) : ClickableView() {
    override val layoutWidth: Float            = layoutWidth
    override val layoutHeight: Float           = layoutHeight
    override val layoutWeight: Float           = layoutWeight
    override val layoutHorizontalAlign: Float  = layoutHorizontalAlign
    override val layoutVerticalAlign: Float    = layoutVerticalAlign
    override val debugName: String             = debugName
    override val debugColor: Color?            = debugColor
    override val touchDebugName: String        = touchDebugName

    /**
     * This reads a value fixed at construction, so making the view clickable or not clickable
     * means building a new instance.
     */
    override fun isClickEnabled() = clickEnabled
    override fun onClick() = clickAction()

    override fun isSecondaryClickEnabled() = false
    override fun onSecondaryClick() {}

}
