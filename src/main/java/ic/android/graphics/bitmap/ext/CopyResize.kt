/*
 * Scales a bitmap to a new size, filtering only when antialiasing is requested.
 */
package ic.android.graphics.bitmap.ext

import android.graphics.Bitmap

fun Bitmap.copyResize(
    newWidth: Int,
    newHeight: Int,
    toAntialias: Boolean = true,
): Bitmap = Bitmap.createScaledBitmap(this, newWidth, newHeight, toAntialias)
