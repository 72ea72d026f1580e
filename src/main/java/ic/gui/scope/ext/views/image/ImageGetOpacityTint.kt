/*
 * Builds an ImageView with a fixed image whose opacity and tint both come from supplied functions,
 * called again on every read of those properties. Size, weight, alignment, scale mode and
 * antialiasing are fixed at creation.
 */
package ic.gui.scope.ext.views.image

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode

fun Image(
    width: Float,
    height: Float,
    weight: Float = 1F,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    getOpacity: () -> Float,
    scaleMode: ScaleMode = ScaleMode.Fit,
    image: Image?,
    getTint: () -> Color?,
    toUseAntialiasing: Boolean = true
): ImageView {

    // Aliases, so that the overriding properties below don't refer to themselves
    val scaleModeValue = scaleMode
    val imageValue = image
    val toUseAntialiasingValue = toUseAntialiasing

    return object : ImageView() {

        override val layoutWidth: Float get() = width
        override val layoutHeight: Float get() = height
        override val layoutWeight: Float get() = weight
        override val layoutHorizontalAlign: Float get() = horizontalAlign
        override val layoutVerticalAlign: Float get() = verticalAlign
        override val opacity: Float get() = getOpacity()
        override val scaleMode: ScaleMode get() = scaleModeValue
        override val image: Image? get() = imageValue
        /**
         * getTint is called on every read, and a null result is passed through unchanged.
         */
        override val tint: Color? get() = getTint()
        override val toUseAntialiasing: Boolean get() = toUseAntialiasingValue
    }
}
