/*
 * Parses JPEG bytes into an Image through graphicsPlatform. The checked form throws
 * UnableToParseException, and fromJpeg replaces that failure with a plain RuntimeException.
 */
package ic.graphics.image.ext

import ic.base.throwables.UnableToParseException
import ic.graphics.image.Image
import ic.graphics.platform.graphicsPlatform
import ic.stream.sequence.ByteSequence

@Throws(UnableToParseException::class)
fun Image.Companion.fromJpegOrThrowUnableToParse(jpeg: ByteSequence): Image {
    return graphicsPlatform.parseImageFromJpegOrThrow(jpeg)
}

fun Image.Companion.fromJpeg(jpeg: ByteSequence) = try {
    fromJpegOrThrowUnableToParse(jpeg)
} catch (t: UnableToParseException) {
    throw RuntimeException()
}
