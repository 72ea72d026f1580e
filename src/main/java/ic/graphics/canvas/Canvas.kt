/*
 * Defines a drawing surface addressed by Long pixel coordinates, where an implementation must
 * supply the size and the two drawPixel overloads. The default drawRect and drawImage are built on
 * drawPixel one pixel at a time, so implementations can override them with faster native paths.
 * Each mixMode parameter defaults to NormalMixMode.
 */
package ic.graphics.canvas

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.annotations.ToOverride
import ic.graphics.color.Color
import ic.graphics.color.mix.MixMode
import ic.graphics.color.mix.NormalMixMode
import ic.graphics.image.Image

interface Canvas {

    val width: Long

    val height: Long

    fun drawPixel(x: Long, y: Long, color: Int, mixMode: MixMode = NormalMixMode)

    fun drawPixel(x: Long, y: Long, color: Color, mixMode: MixMode = NormalMixMode)

    @ToOverride
    fun drawRect(x: Long, y: Long, width: Long, height: Long, color: Int, mixMode: MixMode = NormalMixMode) {
        // Ranges are half-open, so a rect at x=2 with width 3 covers columns 2, 3 and 4, and a
        // zero or negative size draws nothing.
        for (py in y until y + height) {
            for (px in x until x + width) {
                drawPixel(px, py, color, mixMode)
            }
        }
    }

    @ToOverride
    fun drawRect(x: Long, y: Long, width: Long, height: Long, color: Color, mixMode: MixMode = NormalMixMode) {
        for (py in y until y + height) {
            for (px in x until x + width) {
                drawPixel(px, py, color, mixMode)
            }
        }
    }

    @ToOverride
    fun drawImage(x: Long, y: Long, image: Image, width: Long = image.width, height: Long = image.height, opacity: Float = 1F, toUseAntialiasing: Boolean = false, mixMode: MixMode = NormalMixMode) {
        // The per-pixel fallback can't scale, so outside production the size must match the image
        if (tier != Tier.Production && width != image.width) throw AssertionError(null)
        if (tier != Tier.Production && height != image.height) throw AssertionError(null)
        // Loops over the image's own size, so in production a mismatched width or height is not
        // applied as scaling.
        for (py in 0L until image.height) {
            for (px in 0L until image.width) {
                drawPixel(x + px, y + py, image.getPixelColorArgb(px, py), mixMode)
            }
        }
    }

}
