package ic.graphics.image.ext

import ic.graphics.image.Image
import ic.graphics.image.ImageFromArgbPixelsArray

/**
 * A pixel-by-pixel copy, unaffected by later changes to the receiver.
 */
fun Image.copy(): Image {
	val width = this.width
	val height = this.height
	val pixels = IntArray((width * height).toInt())
	for (y in 0L until height) {
		for (x in 0L until width) {
			pixels[(y * width + x).toInt()] = getPixelColorArgb(x, y)
		}
	}
	return ImageFromArgbPixelsArray(width = width, height = height, argbPixelsArray = pixels)
}
