package ic.util.time

import ic.util.time.duration.Duration

/**
 * A moment, as milliseconds since 1970-01-01 00:00 UTC.
 */
@JvmInline
value class Time (val epochMs: Long) : Comparable<Time> {

	override fun compareTo(other: Time) = epochMs.compareTo(other.epochMs)

	operator fun minus(duration: Duration) = Time(epochMs - duration.ms)

	/**
	 * How long after other this is; negative when it is before.
	 */
	operator fun minus(other: Time) = Duration(epochMs - other.epochMs)

	companion object

}
