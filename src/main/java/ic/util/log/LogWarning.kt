package ic.util.log

/**
 * log at LogLevel.Warning.
 */
inline fun logWarning (tag: String, getValue: () -> Any?) = log(LogLevel.Warning, tag, getValue)
