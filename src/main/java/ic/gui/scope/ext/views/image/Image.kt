/*
 * Builds an ImageView whose layout, opacity, scale mode, image, tint, antialiasing flag and debug
 * fields all come from the arguments, returned as an anonymous subclass with each setting captured
 * once when the object is created.
 */
package ic.gui.scope.ext.views.image

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode

inline fun Image (
    width: Float,
    height: Float,
    weight: Float = 1F,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    opacity: Float = 1F,
    scaleMode: ScaleMode = ScaleMode.Fit,
    image: Image,
    tint: Color? = null,
    toUseAntialiasing: Boolean = true,
    debugName: String? = null,
    debugColor: Color? = null
): ImageView = object : ImageView() {
    // Each override is initialised once, so every later read returns the value passed in; weight
    // and opacity default to 1, and both aligns default to center.
    override val layoutWidth: Float = width
    override val layoutHeight: Float = height
    override val layoutWeight: Float = weight
    override val layoutHorizontalAlign: Float = horizontalAlign
    override val layoutVerticalAlign: Float = verticalAlign
    override val opacity: Float = opacity
    override val scaleMode = scaleMode
    override val image: Image = image
    override val tint: Color? = tint
    override val toUseAntialiasing: Boolean = toUseAntialiasing

    override val debugName = debugName
    override val debugColor = debugColor
}
