package ic.util.time.duration

/**
 * A span of time in milliseconds; negative when it runs backwards.
 */
@JvmInline
value class Duration (val ms: Long) : Comparable<Duration> {

	override fun compareTo(other: Duration) = ms.compareTo(other.ms)

	fun toDouble() = ms.toDouble()

	companion object {

		fun seconds(seconds: Long) = Duration(seconds * 1000)

	}

}
