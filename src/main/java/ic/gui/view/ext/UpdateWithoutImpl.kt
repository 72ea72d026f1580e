/*
 * Bumps both version counters and runs the onUpdate step as update does, but never reaches the
 * adapter, so the impl's position, size and self state stay as they were.
 */
package ic.gui.view.ext

import ic.gui.view.View
import ic.gui.view.impl.updateSelfOnly
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal fun View.updateWithoutImpl() {

    positionUpdateVersion++

    updateVersion++

    if (debugName != null) {
        val logger = globalLogger
        val level = LogLevel.Debug
        if (logger.isLogLevelEnabled(level)) {
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "gui", "$debugName updateWithoutImpl")
            } finally {
                mutex.release()
            }
        }
    }

    updateSelfOnly()
}
