/*
 * Builds an ImageView whose tint comes from a caller lambda, so the tint can change over time
 * while size, alignment, image and antialiasing stay fixed.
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
    weight: Float = 1f,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    opacity: Float = 1f,
    scaleMode: ScaleMode = ScaleMode.Fit,
    image: Image,
    crossinline getTint: () -> Color,
    toUseAntialiasing: Boolean = true
) : ImageView = object : ImageView() {
    override val layoutWidth: Float = width
    override val layoutHeight: Float = height
    override val layoutWeight: Float = weight
    override val layoutHorizontalAlign: Float = horizontalAlign
    override val layoutVerticalAlign: Float = verticalAlign
    override val opacity: Float = opacity
    override val scaleMode = scaleMode
    override val image: Image = image
    // The getter runs getTint on every access; crossinline is needed because the lambda is called
    // from inside the object rather than the inline body.
    override val tint: Color? get() = getTint()
    override val toUseAntialiasing: Boolean get() = toUseAntialiasing
}
