/*
 * Fully refreshes a view: bumps both version counters, logs when debugName is set and Debug level
 * is on, then runs the onUpdate step and pushes position, size and self state to the adapter, in
 * that order.
 */
package ic.gui.view.ext

import ic.gui.view.View
import ic.gui.view.impl.updateImplPosition
import ic.gui.view.impl.updateImplSelf
import ic.gui.view.impl.updateImplSize
import ic.gui.view.impl.updateSelfOnly
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun View.update() {

    positionUpdateVersion++

	updateVersion++

    if (debugName != null) {
        val logger = globalLogger
        val level = LogLevel.Debug
        if (logger.isLogLevelEnabled(level)) {
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "gui", "$debugName update")
            } finally {
                mutex.release()
            }
        }
    }

	// updateSelfOnly has to come before updateImplSelf, because updateImplSelf compares against
	// the updatedVersion this step sets.
	updateSelfOnly()
	updateImplPosition()
	updateImplSize()
	updateImplSelf()

}
