/*
 * Runs the view's onUpdate callback once per updateVersion, recording the handled version in
 * updatedVersion for updateImplSelf to compare against.
 */
package ic.gui.view.impl

import ic.gui.view.View
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal fun View.updateSelfOnly() {


    val updateVersion = this.updateVersion

    val updatedVersion = this.updatedVersion

    // A zero updatedVersion never counts as current, so a view still at updateVersion 0 runs
    // onUpdate on every call.
    if (updatedVersion != 0L && updatedVersion == updateVersion) return

    this.updatedVersion = updateVersion

    if (debugName != null) {
        val logger = globalLogger
        val level = LogLevel.Debug
        if (logger.isLogLevelEnabled(level)) {
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "gui", "$debugName updateSelf")
            } finally {
                mutex.release()
            }
        }
    }

    callOnUpdate()
}
