/*
 * Wraps a platform mutex and logs each seize attempt, each successful seize and each release at a
 * configured level. A random hex id is shared by a seize attempt and its success line, so the two
 * can be matched. The optional stack trace shows who asked for the lock.
 */
package ic.parallel.mutex.log

import ic.ifaces.mutable.Mutable
import ic.math.rand.getRandomInt64
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.StackTraceThrowable
import ic.util.log.globalLogger
import ic.util.text.numbers.hex.int64ToFixedSizeHexString

class LogMutex (
    private val name: String = int64ToFixedSizeHexString(getRandomInt64()),
    private val logger: Logger = globalLogger,
    private val logLevel: LogLevel = LogLevel.Debug,
    private val toEnableStackTrace: Boolean = false
) : Mutex {

    /**
     * The real lock; this class only adds logging around it.
     */
    private val mutex: Mutex = Mutex()

    // Builds the message only if the level is enabled, then writes it under the logger's own mutex
    private inline fun log (getMessage: () -> String) {
        if (!logger.isLogLevelEnabled(logLevel)) return
        val message = getMessage()
        // The logger must also implement Mutable, otherwise this cast throws ClassCastException.
        val loggerMutex = (logger as Mutable).mutex
        loggerMutex.seize()
        try {
            logger.implementLog(logLevel, "Mutex", message)
        } finally {
            loggerMutex.release()
        }
    }

    override fun seize () {
        val randomId = int64ToFixedSizeHexString(getRandomInt64())
        if (toEnableStackTrace) {
            log {
                "$name Seize $randomId" + "\n" +
                StackTraceThrowable().stackTraceToString()
            }
        } else {
            log { "$name Seize $randomId" }
        }
        mutex.seize()
        // Logged only after seize returns, so an id with no Success line marks a thread that is
        // still blocked.
        log { "$name Seize $randomId Success" }
    }

    override fun release () {
        log { "$name Release" }
        mutex.release()
    }
}
