/*
 * Downloads an image by URL on a background thread and then shows it in an external viewer. A
 * file-level flag blocks overlapping loads. The worker clears it on the UI thread after success or
 * failure, and the bitmap overload turns the image into a URI for an ACTION_VIEW intent.
 */
package ic.android.ui.activity.ext.nav.external

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import ic.android.graphics.bitmap.ext.toUriOrNull
import ic.base.throwables.NotNeededException
import ic.graphics.image.ext.asAndroidBitmap
import ic.graphics.image.fromurl.getImageFromUrlCacheFirst
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.service.Service
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 * Shared by every activity in the process, not per activity.
 */
private var isImageLoading = false

fun Activity.openImageViewer(imageUrl: String) {

	// While a load is pending, further calls return silently without queuing.
	if (isImageLoading) {
		return
	}

	isImageLoading = true

	val service: Service = object : Thread() {

		override fun toDoInBackground() {
			try {
				val asAndroidBitmap = getImageFromUrlCacheFirst(imageUrl).asAndroidBitmap

				// The flag is cleared and the viewer started on the UI thread, since both touch UI
				// state.
				doInUiThread {
					isImageLoading = false
					openImageViewer(asAndroidBitmap)
				}

			} catch (e: Exception) {
				val level: LogLevel = LogLevel.Warning
				if (globalLogger.isLogLevelEnabled(level)) {
					// The message holds the exception text, if any, followed by its full stack
					// trace.
					val message = "\n" + (e.message?.let { "$it\n" } ?: "") + e.stackTraceToString()
					val mutex = (globalLogger as Mutable).mutex
					mutex.seize()
					try {
						globalLogger.implementLog(level, "Uncaught", message)
					} finally {
						mutex.release()
					}
				}
				doInUiThread {
					isImageLoading = false
				}
			}
		}

	}

	try {
		// NotNeededException is rethrown as a RuntimeException.
		service.startBlockingOrThrowNotNeeded()
	} catch (e: NotNeededException) {
		throw RuntimeException("Service is already started")
	}

}

fun Activity.openImageViewer(bitmap: Bitmap) {

	// A null URI from toUriOrNull makes the !! throw NullPointerException.
	val uri = bitmap.toUriOrNull()!!

	startActivity(
		Intent(Intent.ACTION_VIEW, uri)
	)
}
