/*
 * Returns the image for a URL and resize mode from a RAM cache keyed by both, so one URL at two
 * resize modes is cached as two entries. Only when the lookup misses does it download, parse and
 * resize the file, and any download, HTTP or parse failure is thrown to the caller.
 */
package ic.graphics.image.fromurl

import ic.base.throwables.IoException
import ic.base.throwables.UnableToParseException
import ic.graphics.image.Image
import ic.graphics.image.ext.copyResize
import ic.graphics.image.fromurl.impl.getImageFileFromServer
import ic.graphics.image.fromurl.impl.imagesFromUrlRamCache
import ic.graphics.image.fromurl.impl.parseImageOrThrowUnableToParse
import ic.graphics.image.fromurl.impl.UrlAndResizeMode
import ic.graphics.util.ResizeMode
import ic.network.http.HttpException

@Throws(IoException::class, HttpException::class, UnableToParseException::class)
fun getImageFromUrlCacheFirst(
	urlString: String,
	resizeMode: ResizeMode = ResizeMode.LeaveAsIs
): Image {

	return imagesFromUrlRamCache.getOr(
		key = UrlAndResizeMode(
			urlString = urlString,
			resizeMode = resizeMode
		)
	) {

		parseImageOrThrowUnableToParse(getImageFileFromServer(urlString), urlString)
			.copyResize(resizeMode)
	}
}
