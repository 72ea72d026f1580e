/*
 * Exposes a smaller logical canvas on top of another canvas. Every coordinate and size is
 * multiplied by scale before it is forwarded, so each logical pixel becomes a scale-by-scale block
 * on originalCanvas. Subclasses supply originalCanvas and scale, and both are read again on every
 * call.
 */
package ic.graphics.canvas.upscale

import ic.graphics.canvas.Canvas
import ic.graphics.color.Color
import ic.graphics.color.mix.MixMode
import ic.graphics.image.Image

abstract class UpscaledCanvas : Canvas {

    protected abstract val originalCanvas: Canvas

    protected abstract val scale: Int

    /**
     * Integer division drops the remainder: an original width of 101 with scale 4 gives 25, so the
     * last original column is never reached.
     */
    override val width get() = originalCanvas.width / scale

    override val height get() = originalCanvas.height / scale

    override fun drawRect (
        x: Long, y: Long,
        width: Long, height: Long,
        color: Int,
        mixMode: MixMode
    ) {
        originalCanvas.drawRect(
            x = x * scale,
            y = y * scale,
            width = width * scale, height = height * scale,
            color = color,
            mixMode
        )
    }

    override fun drawRect (
        x: Long, y: Long,
        width: Long, height: Long,
        color: Color,
        mixMode: MixMode
    ) {
        originalCanvas.drawRect(
            x = x * scale,
            y = y * scale,
            width = width * scale, height = height * scale,
            color = color,
            mixMode
        )
    }

    override fun drawPixel (
        x: Long, y: Long,
        color: Int,
        mixMode: MixMode
    ) {
        // A single pixel is sent as a rectangle scale units wide and high; for example, with scale
        // 3, pixel (2, 5) becomes a 3x3 block starting at (6, 15).
        originalCanvas.drawRect(
            x = x * scale,
            y = y * scale,
            width = scale.toLong(), height = scale.toLong(),
            color = color,
            mixMode
        )
    }

    override fun drawPixel (x: Long, y: Long, color: Color, mixMode: MixMode) {
        originalCanvas.drawRect(
            x = x * scale,
            y = y * scale,
            width = scale.toLong(), height = scale.toLong(),
            color = color,
            mixMode
        )
    }

    override fun drawImage (
        x: Long, y: Long,
        image: Image,
        width: Long, height: Long,
        opacity: Float,
        toUseAntialiasing: Boolean,
        mixMode: MixMode
    ) {
        // Only the destination position and size are multiplied; the image, opacity, antialiasing
        // flag and mix mode are passed through unchanged.
        originalCanvas.drawImage(
            x = x * scale,
            y = y * scale,
            image = image,
            width = width * scale, height = height * scale,
            opacity = opacity,
            toUseAntialiasing = toUseAntialiasing,
            mixMode = mixMode
        )
    }

}
