/*
 * Whether a Time falls on today's date in this device's time zone.
 */
package ic.util.time.ext

import ic.system.funs.currentEpochTimeMs
import ic.util.time.Time
import ic.util.time.funs.areSameDay

fun Time.isToday() = areSameDay(this, Time(currentEpochTimeMs))
