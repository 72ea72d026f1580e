/*
 * Unwraps the Bitmap held by an ImageFromAndroidBitmap; any other Image implementation raises
 * NotImplementedError.
 */
package ic.graphics.image.ext

import android.graphics.Bitmap

import ic.graphics.image.Image
import ic.graphics.image.ImageFromAndroidBitmap

fun Image.toAndroidBitmap(): Bitmap {
    if (this !is ImageFromAndroidBitmap) throw NotImplementedError()
    return androidBitmap
}
