/*
 * Loads an image for a URL through getImageFromUrlCacheFirst, optionally resized by a ResizeMode.
 * The throwing form passes IO, HTTP and parse failures to the caller. The OrNull form returns null
 * for a null URL, and for any Exception it writes a warning to globalLogger and returns null.
 */
package ic.graphics.image.ext

import ic.base.throwables.IoException
import ic.base.throwables.UnableToParseException
import ic.graphics.image.Image
import ic.graphics.image.fromurl.getImageFromUrlCacheFirst
import ic.graphics.util.ResizeMode
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.util.log.globalLogger
import ic.util.log.LogLevel

@Throws(IoException::class, HttpException::class, UnableToParseException::class)
fun Image.Companion.getFromUrlCacheFirst(
    urlString: String,
    resizeMode: ResizeMode = ResizeMode.LeaveAsIs
): Image {
    return getImageFromUrlCacheFirst(
        urlString = urlString,
        resizeMode = resizeMode
    )
}

fun Image.Companion.getFromUrlCacheFirstOrNull(
    urlString: String?,
    resizeMode: ResizeMode = ResizeMode.LeaveAsIs
): Image? {
    return try {
        // A null urlString skips the fetch and yields null without logging anything.
        urlString?.let{ urlString ->
            getImageFromUrlCacheFirst(
                urlString = urlString,
                resizeMode = resizeMode
            )
        }
    } catch (e: Exception) {
        val logger = globalLogger
        val level: LogLevel = LogLevel.Warning
        // The report string is built only when warning-level logging is enabled.
        if (logger.isLogLevelEnabled(level)) {
            // Exception message (if any) followed by the stack trace
            val report = "\n" + (e.message?.let { "$it\n" } ?: "") + e.stackTraceToString()
            val message = "Image.getFromUrlCacheFirstOrNull $urlString exception $report"
            // Requires globalLogger to implement Mutable; otherwise the cast throws
            // ClassCastException from inside the catch block, and that exception leaves the
            // function.
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "Uncaught", message)
            } finally {
                mutex.release()
            }
        }
        null
    }
}
