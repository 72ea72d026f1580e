/*
 * Draws the optional icon beside the main button label, fitted into its bounds with antialiasing.
 * It is tinted per button style, the same way the label is colored.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import weltaria.pma.ui.common.v.view.button.MainButtonStyle
import weltaria.pma.ui.res.PmaGuiResources

class MainButtonIcon(
    private val icon: Image,
    private val res: PmaGuiResources,
    private val buttonStyle: MainButtonStyle
) : ImageView() {
    /**
     * Both sizes use negative infinity, the same value that the label and both button rows use.
     */
    override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
    override val layoutWeight: Float get() = 1F
    override val layoutHorizontalAlign: Float get() = center
    override val layoutVerticalAlign: Float get() = center
    override val opacity: Float get() = 1F
    override val scaleMode: ScaleMode get() = ScaleMode.Fit
    override val image: Image get() = icon
    override val toUseAntialiasing: Boolean get() = true
    /**
     * The tint is white on Solid buttons, which sit on the button fill color, and the content
     * color on Outline buttons.
     */
    override val tint: Color? get() = when (buttonStyle) {
        MainButtonStyle.Solid -> Color.White
        MainButtonStyle.Outline -> res.clr.content
    }
}
