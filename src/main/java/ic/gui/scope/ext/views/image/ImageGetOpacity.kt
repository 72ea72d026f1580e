/*
 * Builds an ImageView that shows a fixed image and gets its opacity from the supplied function
 * each time the opacity property is read. Size, weight, alignment, scale mode, tint and
 * antialiasing stay as given at creation.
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
    tint: Color? = null,
    toUseAntialiasing: Boolean = true
): ImageView {

    // Aliases, so that the overriding properties below don't refer to themselves
    val scaleModeValue = scaleMode
    val imageValue = image
    val tintValue = tint
    val toUseAntialiasingValue = toUseAntialiasing

    return object : ImageView() {

        override val layoutWidth: Float get() = width
        override val layoutHeight: Float get() = height
        override val layoutWeight: Float get() = weight
        override val layoutHorizontalAlign: Float get() = horizontalAlign
        override val layoutVerticalAlign: Float get() = verticalAlign
        /**
         * Nothing is cached, so each read of opacity calls getOpacity again and reflects its
         * current result.
         */
        override val opacity: Float get() = getOpacity()
        override val scaleMode: ScaleMode get() = scaleModeValue
        override val image: Image? get() = imageValue
        override val tint: Color? get() = tintValue
        override val toUseAntialiasing: Boolean get() = toUseAntialiasingValue
    }
}
