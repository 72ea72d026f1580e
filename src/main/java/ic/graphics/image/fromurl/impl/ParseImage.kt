/*
 * Decodes downloaded bytes into an Image, choosing the decoder from the URL's suffix. A parse
 * failure is logged as a warning with the URL and then rethrown.
 */
package ic.graphics.image.fromurl.impl

import ic.base.throwables.UnableToParseException
import ic.graphics.image.Image
import ic.graphics.image.ext.fromGifOrThrowUnableToParse
import ic.graphics.image.ext.fromPngOrThrow
import ic.ifaces.mutable.Mutable
import ic.stream.sequence.ByteSequence
import ic.util.log.LogLevel
import ic.util.log.globalLogger

@Throws(UnableToParseException::class)
internal fun parseImageOrThrowUnableToParse (imageFile: ByteSequence, urlString: String?): Image {
	return try {
		// A null URL, or one not ending exactly in ".gif", is decoded as PNG; for example
		// "a.gif?x=1" goes to the PNG decoder.
		if (urlString?.endsWith(".gif") == true) {
			Image.fromGifOrThrowUnableToParse(imageFile)
		} else {
			Image.fromPngOrThrow(imageFile)
		}
	} catch (e: UnableToParseException) {
		val logger = globalLogger
		if (logger.isLogLevelEnabled(LogLevel.Warning)) {
			val mutex = (logger as Mutable).mutex
			mutex.seize()
			try {
				logger.implementLog(
					LogLevel.Warning,
					"Image.fromUrl",
					"Unable to parse. url: $urlString"
				)
			} finally {
				mutex.release()
			}
		}
		throw e
	}
}
