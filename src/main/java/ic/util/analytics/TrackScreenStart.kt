package ic.util.analytics

import ic.util.log.LogLevel
import ic.util.log.log

/**
 * Notes that a screen was opened, in the log.
 */
fun trackScreenStart(screenName: String) = log(LogLevel.Debug, "Analytics") { "trackScreenStart $screenName" }
