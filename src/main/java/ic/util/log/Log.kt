/*
 * Provides level-filtered logging through globalLogger. Every function checks isLogLevelEnabled
 * first and skips formatting when the level is off. The lambda forms are inline, so no closure is
 * allocated. The value is formatted as a string and passed to implementLog while the logger's
 * mutex is seized; a finally block releases the mutex even if implementLog throws.
 */
package ic.util.log

/**
 * Generic form that takes the level as an argument; logV through logWtf below repeat this body
 * with a fixed level.
 */
inline fun log (
    level: LogLevel,
    tag: String,
    getValue: () -> Any?
) {
    // Read once into a local so the enabled check and the write use the same instance, even though
    // globalLogger goes back to basePlatform on each access.
    val logger = globalLogger
    if (logger.isLogLevelEnabled(level)) {
        // Runs only after the level check passes, so costly message building is skipped when the
        // level is disabled.
        val value = getValue()
        // For a Throwable the string is a leading newline, then the message and a newline if the
        // message is non-null, then the full stack trace; an exception with message "boom" gives
        // "\nboom\n" followed by the trace. Any other value, including null, goes through
        // toString, so null logs as "null".
        val valueString = if (value is Throwable) {
            "\n" + (if (value.message == null) "" else (value.message + "\n")) + value.stackTraceToString()

        } else value.toString()
        val mutex = logger.mutex
        // Seized only around implementLog, after formatting, so building the stack trace happens
        // outside the lock.
        mutex.seize()
        try {
            logger.implementLog(level, tag, valueString)
        } finally {
            mutex.release()
        }
    }
}

/**
 * Same as log with LogLevel.Verbose; the inline functions that follow do the same for Debug, Info,
 * Warning, Error and Wtf.
 */
inline fun logV (tag: String, getValue: () -> Any?) {
    val logger = globalLogger
    val level = LogLevel.Verbose
    if (logger.isLogLevelEnabled(level)) {
        val value = getValue()
        val valueString = if (value is Throwable) {
            "\n" + (if (value.message == null) "" else (value.message + "\n")) + value.stackTraceToString()

        } else value.toString()
        val mutex = logger.mutex
        mutex.seize()
        try {
            logger.implementLog(level, tag, valueString)
        } finally {
            mutex.release()
        }
    }
}

inline fun logD (tag: String, getValue: () -> Any?) {
    val logger = globalLogger
    val level = LogLevel.Debug
    if (logger.isLogLevelEnabled(level)) {
        val value = getValue()
        val valueString = if (value is Throwable) {
            "\n" + (if (value.message == null) "" else (value.message + "\n")) + value.stackTraceToString()

        } else value.toString()
        val mutex = logger.mutex
        mutex.seize()
        try {
            logger.implementLog(level, tag, valueString)
        } finally {
            mutex.release()
        }
    }
}

inline fun logI (tag: String, getValue: () -> Any?) {
    val logger = globalLogger
    val level = LogLevel.Info
    if (logger.isLogLevelEnabled(level)) {
        val value = getValue()
        val valueString = if (value is Throwable) {
            "\n" + (if (value.message == null) "" else (value.message + "\n")) + value.stackTraceToString()

        } else value.toString()
        val mutex = logger.mutex
        mutex.seize()
        try {
            logger.implementLog(level, tag, valueString)
        } finally {
            mutex.release()
        }
    }
}

inline fun logW (tag: String, getValue: () -> Any?) {
    val logger = globalLogger
    val level = LogLevel.Warning
    if (logger.isLogLevelEnabled(level)) {
        val value = getValue()
        val valueString = if (value is Throwable) {
            "\n" + (if (value.message == null) "" else (value.message + "\n")) + value.stackTraceToString()

        } else value.toString()
        val mutex = logger.mutex
        mutex.seize()
        try {
            logger.implementLog(level, tag, valueString)
        } finally {
            mutex.release()
        }
    }
}

inline fun logE (tag: String, getValue: () -> Any?) {
    val logger = globalLogger
    val level = LogLevel.Error
    if (logger.isLogLevelEnabled(level)) {
        val value = getValue()
        val valueString = if (value is Throwable) {
            "\n" + (if (value.message == null) "" else (value.message + "\n")) + value.stackTraceToString()

        } else value.toString()
        val mutex = logger.mutex
        mutex.seize()
        try {
            logger.implementLog(level, tag, valueString)
        } finally {
            mutex.release()
        }
    }
}

inline fun logWtf (tag: String, getValue: () -> Any?) {
    val logger = globalLogger
    val level = LogLevel.Wtf
    if (logger.isLogLevelEnabled(level)) {
        val value = getValue()
        val valueString = if (value is Throwable) {
            "\n" + (if (value.message == null) "" else (value.message + "\n")) + value.stackTraceToString()

        } else value.toString()
        val mutex = logger.mutex
        mutex.seize()
        try {
            logger.implementLog(level, tag, valueString)
        } finally {
            mutex.release()
        }
    }
}

/**
 * Non-lambda overload: the caller builds value before the call, so that cost is paid even when
 * Debug is disabled; only the formatting is skipped.
 */
fun logD (tag: String, value: Any?) {
    val logger = globalLogger
    val level = LogLevel.Debug
    if (logger.isLogLevelEnabled(level)) {
        val valueString = if (value is Throwable) {
            "\n" + (if (value.message == null) "" else (value.message + "\n")) + value.stackTraceToString()

        } else value.toString()
        val mutex = logger.mutex
        mutex.seize()
        try {
            logger.implementLog(level, tag, valueString)
        } finally {
            mutex.release()
        }
    }
}

/**
 * Same as the Debug overload above, but at LogLevel.Warning.
 */
fun logW (tag: String, value: Any?) {
    val logger = globalLogger
    val level = LogLevel.Warning
    if (logger.isLogLevelEnabled(level)) {
        val valueString = if (value is Throwable) {
            "\n" + (if (value.message == null) "" else (value.message + "\n")) + value.stackTraceToString()

        } else value.toString()
        val mutex = logger.mutex
        mutex.seize()
        try {
            logger.implementLog(level, tag, valueString)
        } finally {
            mutex.release()
        }
    }
}
