/*
 * Derives a view's minimum width and height, each cached against updateVersion. A finite layout
 * size is used as it is, while an infinite one falls back to the intrinsic minimum. For views with
 * a debugName, each recomputed value is logged at debug level under the gui tag while the logger's
 * mutex is held.
 */
package ic.gui.view.ext

import ic.gui.view.View
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal inline val View.minWidth: Float get() {
	val updateVersion = updateVersion
	if (minWidthCacheVersion == 0L || minWidthCacheVersion != updateVersion) {
		minWidthCacheVersion = updateVersion
		// For example, a layoutWidth of 120 gives 120, and Float.POSITIVE_INFINITY gives
		// thisIntrinsicMinWidth. NaN is not infinite, so it passes through unchanged.
		cachedMinWidth = layoutWidth.let { width ->
			if (width == Float.POSITIVE_INFINITY || width == Float.NEGATIVE_INFINITY) thisIntrinsicMinWidth
			else width
		}
		if (debugName != null) {
			val logger = globalLogger
			val level = LogLevel.Debug
			if (logger.isLogLevelEnabled(level)) {
				val message = "$debugName minWidth: $cachedMinWidth"
				// Logging reaches the mutex by casting globalLogger to Mutable. Release sits in
				// finally, so a throwing log call still frees the mutex.
				val mutex: Mutex = (logger as Mutable).mutex
				mutex.seize()
				try {
					logger.implementLog(level, "gui", message)
				} finally {
					mutex.release()
				}
			}
		}
	}
	return cachedMinWidth
}

internal inline val View.minHeight: Float get() {
	val updateVersion = updateVersion
	if (minHeightCacheVersion == 0L || minHeightCacheVersion != updateVersion) {
		minHeightCacheVersion = updateVersion
		// This mirrors minWidth: an infinite layoutHeight falls back to thisIntrinsicMinHeight,
		// and a finite one is kept.
		cachedMinHeight = layoutHeight.let { height ->
			if (height == Float.POSITIVE_INFINITY || height == Float.NEGATIVE_INFINITY) thisIntrinsicMinHeight
			else height
		}
		if (debugName != null) {
			val logger = globalLogger
			val level = LogLevel.Debug
			if (logger.isLogLevelEnabled(level)) {
				val message = "$debugName minHeight: $cachedMinHeight"
				val mutex: Mutex = (logger as Mutable).mutex
				mutex.seize()
				try {
					logger.implementLog(level, "gui", message)
				} finally {
					mutex.release()
				}
			}
		}
	}
	return cachedMinHeight
}
