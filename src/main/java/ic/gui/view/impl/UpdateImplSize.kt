/*
 * Pushes width and height to the platform impl through the adapter when either differs from the
 * cached implWidth and implHeight, so repeated updates with an unchanged size cost only two
 * comparisons.
 */
package ic.gui.view.impl

import ic.gui.view.View
import ic.gui.view.ext.height
import ic.gui.view.ext.width
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal fun View.updateImplSize() {

    val width = this.width
    val height = this.height

    // Example: cached 100x50, current 100x60: height differs, so the adapter gets 100 and 60.
    if (implWidth != width || implHeight != height) {

        implWidth = width
        implHeight = height

        if (debugName != null) {
            val logger = globalLogger
            val level = LogLevel.Debug
            if (logger.isLogLevelEnabled(level)) {
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "gui", "$debugName updateImplSize width: " + width + ", height: " + height)
                } finally {
                    mutex.release()
                }
            }
        }

        thisAdapter.updateImplSize(view = this, impl, width, height)
    }
}
