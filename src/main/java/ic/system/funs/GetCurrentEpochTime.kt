/*
 * Reports platform epoch time in milliseconds, and in seconds truncated by division.
 */
package ic.system.funs

import ic.base.platform.basePlatform

val currentEpochTimeMs: Long
    get() = basePlatform.systemEngine.currentEpochTimeMs

val currentEpochTimeS: Long
    get() = currentEpochTimeMs / 1000
