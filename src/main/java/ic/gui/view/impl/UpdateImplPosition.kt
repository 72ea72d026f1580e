/*
 * Pushes the view's local coordinates to its platform impl through the adapter, but only when they
 * differ from the last pushed pair cached in implLocalX and implLocalY.
 */
package ic.gui.view.impl

import ic.gui.view.View
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal fun View.updateImplPosition() {

    val localX = this.localX
    val localY = this.localY

    // Example: cached (10, 5), current (10, 8): y differs, so the cache becomes (10, 8) and the
    // adapter receives (10, 8).
    if (implLocalX != localX || implLocalY != localY) {

        if (debugName != null) {
            val logger = globalLogger
            val level = LogLevel.Debug
            if (logger.isLogLevelEnabled(level)) {
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "gui", "$debugName updateImplPosition localX: " + localX + ", localY: " + localY)
                } finally {
                    mutex.release()
                }
            }
        }

        implLocalX = localX
        implLocalY = localY
        thisAdapter.updateImplLocalPosition(view = this, impl, localX, localY)
    }
}
