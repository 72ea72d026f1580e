/*
 * Android's graphics platform: every format is read into a byte array, decoded by BitmapFactory
 * and wrapped as an ImageFromAndroidBitmap, while named images come from AndroidGraphicsResources.
 */
package ic.graphics.platform

import android.graphics.BitmapFactory
import ic.base.throwables.UnableToParseException
import ic.graphics.image.Image
import ic.graphics.image.ImageFromAndroidBitmap
import ic.stream.sequence.ByteSequence
import ic.stream.sequence.ext.toByteArray

/**
 * PNG, JPEG and GIF (its first frame) are all decoded by BitmapFactory.
 */
internal object AndroidGraphicsPlatform : GraphicsPlatform {

	override val resources get() = AndroidGraphicsResources

	@Throws(UnableToParseException::class)
	private fun parseImageOrThrow (bytes: ByteSequence): Image {
		val byteArray = bytes.toByteArray()
		// decodeByteArray returns null for data it cannot decode, which becomes
		// UnableToParseException.
		val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size) ?: throw UnableToParseException
		return ImageFromAndroidBitmap(bitmap)
	}

	override fun parseImageFromPngOrThrow (png: ByteSequence) = parseImageOrThrow(png)

	override fun parseImageFromJpegOrThrow (jpeg: ByteSequence) = parseImageOrThrow(jpeg)

	override fun parseImageFromGifOrThrow (gif: ByteSequence) = parseImageOrThrow(gif)

}
