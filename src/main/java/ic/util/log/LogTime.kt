/*
 * Runs an action and logs how many milliseconds it took, measured with currentEpochTimeMs. The log
 * is written in finally, so a duration is recorded whether the action returns or throws. The
 * action's result is passed through unchanged.
 */
package ic.util.log

import ic.system.funs.currentEpochTimeMs

inline fun <Result> logTime (
    level: LogLevel,
    tag: String,
    getMessage: () -> Any?,
    action: () -> Result
): Result {
    val startTime = currentEpochTimeMs
    return try {
        action()
    } finally {
        val elapsed = currentEpochTimeMs - startTime
        val logger = globalLogger
        if (logger.isLogLevelEnabled(level)) {
            // getMessage runs only after the action finishes and only if the level is enabled;
            // "load" with 42 ms elapsed gives "load : 42 ms".
            val message: Any? = getMessage().toString() + " : " + elapsed.toString() + " ms"
            val messageString = if (message is Throwable) {
                "\n" + (if (message.message == null) "" else (message.message + "\n")) + message.stackTraceToString()

            } else message.toString()
            val mutex = logger.mutex
            mutex.seize()
            try {
                logger.implementLog(level, tag, messageString)
            } finally {
                mutex.release()
            }
        }
    }
}

inline fun <Result> logDTime (tag: String, getMessage: () -> Any?, action: () -> Result) =
    logTime(level = LogLevel.Debug, tag, getMessage, action)
