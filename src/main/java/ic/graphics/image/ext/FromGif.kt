/*
 * Parses GIF bytes into an Image through graphicsPlatform. The checked form propagates
 * UnableToParseException, and fromGif converts that failure into UnableToParseException.Runtime.
 */
package ic.graphics.image.ext

import ic.base.throwables.UnableToParseException
import ic.graphics.image.Image
import ic.graphics.platform.graphicsPlatform
import ic.stream.sequence.ByteSequence

@Throws(UnableToParseException::class)
fun Image.Companion.fromGifOrThrowUnableToParse(gif: ByteSequence): Image {
    return graphicsPlatform.parseImageFromGifOrThrow(gif)
}

fun Image.Companion.fromGif(gif: ByteSequence) = try {
    fromGifOrThrowUnableToParse(gif)
} catch (t: UnableToParseException) {
    throw UnableToParseException.Runtime()
}
