/*
 * graphicsPlatform supplies the implementation in use, AndroidGraphicsPlatform.
 */
package ic.graphics.platform

import ic.base.throwables.UnableToParseException
import ic.graphics.image.Image
import ic.stream.sequence.ByteSequence

/**
 * Per-platform image decoding and image resources.
 */
internal interface GraphicsPlatform {

	val resources: GraphicsResources

	/**
	 * Each parser throws UnableToParseException when the bytes cannot be decoded, rather than
	 * returning null.
	 */
	@Throws(UnableToParseException::class)
	fun parseImageFromPngOrThrow (png: ByteSequence): Image

	@Throws(UnableToParseException::class)
	fun parseImageFromJpegOrThrow (jpeg: ByteSequence): Image

	@Throws(UnableToParseException::class)
	fun parseImageFromGifOrThrow (gif: ByteSequence): Image

}
