/*
 * Moves a Time later by a Duration or by milliseconds; negative values move it earlier.
 */
package ic.util.time

import ic.util.time.duration.Duration

operator fun Time.plus(duration: Duration) = Time(epochMs + duration.ms)

operator fun Time.plus(durationMs: Long) = Time(epochMs + durationMs)
