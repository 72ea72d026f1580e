/*
 * Shows the button's right-hand icon, scaled with ScaleMode.Fit and antialiasing, and tinted to
 * match the label color for the current MainButtonStyle.
 */
package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import weltaria.pma.ui.res.PmaGuiResources

class MainButtonIcon(
    override val image: Image,
    private val style: MainButtonStyle,
    private val res: PmaGuiResources,
) : ImageView() {

    override val layoutWidth = Float.NEGATIVE_INFINITY
    override val layoutHeight = Float.NEGATIVE_INFINITY
    override val layoutWeight = 1f
    override val layoutHorizontalAlign = center
    override val layoutVerticalAlign = center
    override val opacity = 1f

    override val scaleMode: ScaleMode = ScaleMode.Fit
    override val toUseAntialiasing = true

    /**
     * Uses the same mapping as the label color, so icon and text share one color: white for Solid,
     * res.clr.content for Outline.
     */
    override val tint: Color? get() = when (style) {
        MainButtonStyle.Solid -> Color.white
        MainButtonStyle.Outline -> res.clr.content
    }

}
