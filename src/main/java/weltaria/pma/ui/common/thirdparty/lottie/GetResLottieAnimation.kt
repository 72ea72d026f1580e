/*
 * Reads a bundled Lottie animation JSON file as text, with one variant that throws
 * NotExistsException and one that turns a missing file into an unchecked error.
 */
package weltaria.pma.ui.common.thirdparty.lottie

import ic.app.res.funs.getResFileOrThrow
import ic.base.throwables.NotExistsException
import ic.stream.sequence.ext.toByteArray
import ic.util.text.charset.Charset
import ic.util.text.charset.ext.bytesToString

/**
 * The path has no folder or extension: "shimmer" reads weltaria/pma/lottie/shimmer.json, decoded as
 * UTF-8.
 */
@Throws(NotExistsException::class)
fun getResLottieAnimationJsonStringOrThrow(path: String): String =
	Charset.Utf8.bytesToString(
		getResFileOrThrow("weltaria/pma/lottie/$path.json").toByteArray()
	)

/**
 * Rethrows as RuntimeException with a message naming the path, e.g. "path: shimmer", and does not
 * attach the original exception as its cause.
 */
fun getResLottieAnimationJsonString(path: String): String =
	try {
		getResLottieAnimationJsonStringOrThrow(path)
	} catch (notExistsException: NotExistsException) {
		throw RuntimeException("path: $path")
	}
