package ic.util.velocitytracker

/**
 * Velocity of a dragged position from its recent points, times in seconds. Only points at most
 * timeThresholdS before the current time count; the result is limited to maxSpeedInvS either way.
 */
class VelocityTracker (
	private val timeThresholdS: Float,
	private val maxSpeedInvS: Float
) {

	private val times = ArrayList<Float>()
	private val positions = ArrayList<Float>()

	fun addPoint(time: Float, position: Float) {
		times.add(time)
		positions.add(position)
	}

	/**
	 * 0 with fewer than two recent points.
	 */
	fun calculateVelocity(currentTime: Float): Float {
		val first = times.indexOfFirst { currentTime - it <= timeThresholdS }
		if (first < 0 || first == times.size - 1) return 0f
		val last = times.size - 1
		val timeSpan = times[last] - times[first]
		if (timeSpan <= 0f) return 0f
		val velocity = (positions[last] - positions[first]) / timeSpan
		return velocity.coerceIn(-maxSpeedInvS, maxSpeedInvS)
	}

	fun clear() {
		times.clear()
		positions.clear()
	}

}
