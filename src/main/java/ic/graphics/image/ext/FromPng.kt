/*
 * Parses PNG bytes into an Image through graphicsPlatform. fromPngOrThrow propagates
 * UnableToParseException, and fromPng rethrows that failure as a plain RuntimeException.
 */
package ic.graphics.image.ext

import ic.base.throwables.UnableToParseException
import ic.graphics.image.Image
import ic.graphics.platform.graphicsPlatform
import ic.stream.sequence.ByteSequence

@Throws(UnableToParseException::class)
fun Image.Companion.fromPngOrThrow(png: ByteSequence): Image {
    return graphicsPlatform.parseImageFromPngOrThrow(png)
}

fun Image.Companion.fromPng(png: ByteSequence) = try {
    fromPngOrThrow(png)
} catch (t: UnableToParseException) {
    throw RuntimeException()
}
