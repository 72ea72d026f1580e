/*
 * Approximates a blur by shrinking the bitmap by the radius and scaling it back without filtering;
 * for example, a 300x90 bitmap at radius 3 goes to 100x30 and back to 300x90.
 */
package ic.android.graphics.bitmap.ext.blur

import android.graphics.Bitmap
import ic.android.graphics.bitmap.ext.copyResize

fun Bitmap.copyBlurByDownscaling(radius: Int): Bitmap =
    if (radius < 2) this
    else {
        val oldWidth = width
        val oldHeight = height
        var newBitmap = this
        newBitmap = newBitmap.copyResize(
            newWidth = oldWidth / radius,
            newHeight = oldHeight / radius,
            toAntialias = false,
        )
        newBitmap.copyResize(
            newWidth = oldWidth,
            newHeight = oldHeight,
            toAntialias = false,
        )
    }
