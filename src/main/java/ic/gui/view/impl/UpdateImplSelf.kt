/*
 * Forwards a self refresh to the adapter at most once per updatedVersion, using
 * implSelfUpdatedVersion as the marker of the last version forwarded.
 */
package ic.gui.view.impl

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.gui.view.View
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal fun View.updateImplSelf() {
    // Outside Production, calling this before any update has bumped updateVersion throws.
    if (tier != Tier.Production && updateVersion <= 0L) throw AssertionError(null)

    val updatedVersion = this.updatedVersion
    // Example: marker 3, updatedVersion 4: the marker becomes 4 and the adapter runs; a second
    // call then returns here.
    if (implSelfUpdatedVersion == updatedVersion) {
        return
    }
    implSelfUpdatedVersion = updatedVersion

    if (debugName != null) {
        val logger = globalLogger
        val level = LogLevel.Debug
        if (logger.isLogLevelEnabled(level)) {
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "gui", "$debugName updateImplSelf")
            } finally {
                mutex.release()
            }
        }
    }

    thisAdapter.updateImplSelf(view = this, impl)
}
