/*
 * Runs one view update: it logs the call for views with a debugName, then updates the view itself,
 * then its position, then its size.
 */
package ic.gui.view.ext

import ic.gui.view.View
import ic.gui.view.impl.updateImplPosition
import ic.gui.view.impl.updateImplSelf
import ic.gui.view.impl.updateImplSize
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal inline fun View.updateImpl () {
	if (debugName != null) {
		val logger = globalLogger
		val level = LogLevel.Debug
		if (logger.isLogLevelEnabled(level)) {
			val message = "$debugName updateImpl"
			val mutex: Mutex = (logger as Mutable).mutex
			mutex.seize()
			try {
				logger.implementLog(level, "gui", message)
			} finally {
				mutex.release()
			}
		}
	}
	// All three steps run on every call, in this order, with no version check here, unlike the
	// cached size getters.
	updateImplSelf()
	updateImplPosition()
	updateImplSize()
}
