/*
 * Provides a view's width and height by caching the intrinsic value against updateVersion, so each
 * is computed at most once per version. A cached version of 0 always counts as stale. Recomputed
 * values are logged at debug level for views with a debugName, with writes serialized by the
 * logger's mutex.
 */
package ic.gui.view.ext

import ic.gui.view.View
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal inline val View.width: Float get() {
	val updateVersion = updateVersion
	if (widthCacheVersion == 0L || widthCacheVersion != updateVersion) {
		widthCacheVersion = updateVersion
		// Unlike minWidth, the value comes straight from thisIntrinsicWidth, with no layout
		// override or infinity check.
		cachedWidth = thisIntrinsicWidth
		if (debugName != null) {
			val logger = globalLogger
			val level = LogLevel.Debug
			if (logger.isLogLevelEnabled(level)) {
				val message = "$debugName width: $cachedWidth"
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
	return cachedWidth
}

internal inline val View.height: Float get() {
	val updateVersion = updateVersion
	if (heightCacheVersion == 0L || heightCacheVersion != updateVersion) {
		heightCacheVersion = updateVersion
		// As with width, the cached value is the intrinsic height taken unchanged.
		cachedHeight = thisIntrinsicHeight
		if (debugName != null) {
			val logger = globalLogger
			val level = LogLevel.Debug
			if (logger.isLogLevelEnabled(level)) {
				val message = "$debugName height: $cachedHeight"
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
	return cachedHeight
}
