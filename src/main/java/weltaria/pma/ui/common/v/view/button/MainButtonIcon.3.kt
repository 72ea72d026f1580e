package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Icon of a main button, tinted by style.
 */
internal class MainButtonIcon(

    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val scaleMode: ScaleMode,
    override val image: Image,
    override val toUseAntialiasing: Boolean,

    private val getStyle: () -> MainButtonStyle,
    private val res: PmaGuiResources

) : ImageView() {

    /**
     * Re-evaluated on each read with the same mapping as the label colour: white on Solid,
     * res.clr.content on Outline.
     */
    override val tint: Color? get() =
        when (getStyle()) {
            MainButtonStyle.Solid -> Color.white
            MainButtonStyle.Outline -> res.clr.content
        }

}
