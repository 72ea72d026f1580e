/*
 * Shows a button image whose layout values, opacity, scale mode, image and antialiasing flag are
 * fixed at construction. Only the tint depends on anything else: the button style picks the color.
 */
package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import weltaria.pma.ui.res.PmaGuiResources

internal class MainButtonImage(
    private val width: Float,
    private val height: Float,
    private val weight: Float,
    private val horizontalAlign: Float,
    private val verticalAlign: Float,
    opacity: Float,
    scaleMode: ScaleMode,
    image: Image,
    toUseAntialiasing: Boolean,
    private val res: PmaGuiResources,
    private val style: MainButtonStyle,
) : ImageView() {

    override val layoutWidth get() = width

    override val layoutHeight get() = height

    override val layoutWeight get() = weight

    override val layoutHorizontalAlign get() = horizontalAlign

    override val layoutVerticalAlign get() = verticalAlign

    override val opacity = opacity

    override val scaleMode = scaleMode

    override val image = image

    override val toUseAntialiasing = toUseAntialiasing

    /**
     * Solid buttons tint the image white. Outline buttons use the content color from res, which
     * this getter reads again on every access rather than caching.
     */
    override val tint get() = when (style) {
        MainButtonStyle.Solid -> Color.white
        MainButtonStyle.Outline -> res.clr.content
    }

}
