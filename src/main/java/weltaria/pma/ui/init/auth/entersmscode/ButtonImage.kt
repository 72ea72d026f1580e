/*
 * An image view for a main button whose tint follows the button style: white on a solid button,
 * the resource content colour on an outline one. All other layout and image settings come in
 * through the constructor.
 */
package weltaria.pma.ui.init.auth.entersmscode

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode

import weltaria.pma.ui.common.v.view.button.MainButtonStyle
import weltaria.pma.ui.res.PmaGuiResources

internal class ButtonImage (

    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val scaleMode: ScaleMode,
    override val image: Image,
    override val toUseAntialiasing: Boolean,

    private val res: PmaGuiResources,
    private val style: MainButtonStyle,

    ) : ImageView() {

    /**
     * A getter, so the tint is looked up on each read instead of being fixed when the view is
     * built.
     */
    override val tint get() = when (style) {
        MainButtonStyle.Solid -> Color.white
        MainButtonStyle.Outline -> res.clr.content
    }

}
