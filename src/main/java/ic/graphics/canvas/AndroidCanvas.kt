/*
 * Adapts the Canvas drawing operations to an Android library canvas that a subclass supplies.
 * Pixels and rectangles are drawn with one shared fill Paint. Images that wrap an Android bitmap
 * go straight to drawBitmap and are scaled into a reused Rect, while any other image falls back to
 * the per-pixel default in Canvas. Every call mutates the shared Paint and Rect before drawing.
 */
package ic.graphics.canvas

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Canvas as AndroidLibraryCanvas

import ic.graphics.color.Color
import ic.graphics.color.mix.MixMode
import ic.graphics.image.Image
import ic.graphics.image.ImageFromAndroidBitmap

abstract class AndroidCanvas: Canvas {

    /**
     * Shared by every draw call; each call sets color and alpha before it draws.
     */
    private val paint = Paint().apply {
        style = Paint.Style.FILL
    }

    /**
     * Reused destination rectangle for drawBitmap, so image draws allocate no new Rect.
     */
    private val rect = Rect()

    protected abstract val androidCanvas: AndroidLibraryCanvas

    override val width: Long get() = androidCanvas.width.toLong()

    override val height: Long get() = androidCanvas.height.toLong()

    override fun drawPixel(x: Long, y: Long, color: Int, mixMode: MixMode) {
        paint.color = color
        // Setting color also takes alpha from its top byte, and this line then forces full
        // opacity, so 0x80FF0000 draws as opaque red.
        paint.alpha = 0xff
        androidCanvas.drawPoint(x.toFloat(), y.toFloat(), paint)
    }

    override fun drawPixel(x: Long, y: Long, color: Color, mixMode: MixMode) {
        drawPixel(x, y, color.argb, mixMode)
    }

    override fun drawRect(
        x: Long,
        y: Long,
        width: Long,
        height: Long,
        color: Int,
        mixMode: MixMode
    ) {
        paint.color = color
        paint.alpha = 0xff
        androidCanvas.drawRect(
            x.toFloat(),
            y.toFloat(),
            (x + width).toFloat(),
            (y + height).toFloat(),
            paint
        )
    }

    override fun drawRect(
        x: Long,
        y: Long,
        width: Long,
        height: Long,
        color: Color,
        mixMode: MixMode
    ) {
        drawRect(x, y, width, height, color.argb, mixMode)
    }

    override fun drawImage(
        x: Long,
        y: Long,
        image: Image,
        width: Long,
        height: Long,
        opacity: Float,
        toUseAntialiasing: Boolean,
        mixMode: MixMode
    ) {
        // Removes any draw filter left on the Android canvas, so only the paint's own
        // isFilterBitmap decides bitmap smoothing.
        androidCanvas.drawFilter = null
        when (image) {
            // Android bitmaps are drawn natively, other images pixel by pixel
            is ImageFromAndroidBitmap -> {
                paint.color = 0xffffffff.toInt()
                paint.isFilterBitmap = toUseAntialiasing
                // Maps opacity 0..1 to alpha 0..255; for example 0.5 gives 127, because toInt
                // truncates.
                paint.alpha = (255 * opacity).toInt()
                rect.apply {
                    left = x.toInt()
                    top = y.toInt()
                    // Long coordinates are narrowed to Int for Rect, and the bitmap is stretched
                    // to fill x..x+width by y..y+height.
                    right = (x + width).toInt()
                    bottom = (y + height).toInt()
                }
                // A null source rect selects the whole bitmap.
                androidCanvas.drawBitmap(image.androidBitmap, null, rect, paint)
            }

            else -> super.drawImage(x, y, image, width, height, opacity, toUseAntialiasing, mixMode)
        }
    }

}
