/*
 * Drives a float from `from` to `to` over a duration on top of animateForever. Each frame measures
 * the elapsed time, maps it through the interpolator and reports the value to a
 * ValueAnimationCallback. At the end it sends the exact target and throws Break to end the loop.
 * The isCompleted flag lets onBreak report onComplete for that ending and onBreak for any other.
 */
package ic.gui.anim

import ic.base.escape.breakable.Break
import ic.design.task.Task
import ic.gui.anim.interpolator.AnimationInterpolator
import ic.gui.anim.interpolator.SmoothInterpolator
import ic.system.funs.currentEpochTimeMs

fun animateValue(
		toAnimate: Boolean = true,
		toCallAtOnce: Boolean = true,
		from: Float = 0f,
		to: Float = 1f,
		durationMs: Long = 256L,
		interpolator: AnimationInterpolator,
		callback: ValueAnimationCallback
): Task? {

	if (toCallAtOnce) {
		// With no animation or a zero duration, the target is delivered at once along with stop
		// and complete, and no task is returned.
		if (toAnimate && durationMs != 0L) {
			callback.onFrame(from)
		} else {
			callback.onFrame(to)
			callback.onStop()
			callback.onComplete()
			return null
		}
	}

	var isCompleted = false

	val startTimeMs = currentEpochTimeMs

	return animateForever(
			toCallAtOnce = false,
			callback = object : ForeverAnimationCallback {

				override fun onFrame() {

					val timeSpentMs = currentEpochTimeMs - startTimeMs

					// Past the duration, or with no animation, the exact "to" value is sent, so the last frame never
					// stops short because of interpolation or frame timing.
					if (!toAnimate || timeSpentMs >= durationMs) {
						callback.onFrame(to)
						isCompleted = true
						throw Break
					}

					val time = timeSpentMs.toFloat() / durationMs
					val phase = interpolator.getPhase(time)

					val currentValue = from + (phase * (to - from))
					callback.onFrame(currentValue)

				}

				override fun onStop() {
					callback.onStop()
				}

				override fun onBreak() {
					// isCompleted is set only in the end branch of onFrame, so any other break
					// reaches callback.onBreak.
					if (isCompleted) callback.onComplete()
					else callback.onBreak()
				}

				override fun onCancel() {
					callback.onCancel()
				}

			}
	)

}



/**
 * This overload takes lambdas instead of a callback object. Its default duration is 384 ms instead
 * of 256 ms.
 */
fun animateValue(
		from: Float = 0f,
		to: Float = 1f,
		toAnimate: Boolean = true,
		toCallAtOnce: Boolean = true,
		durationMs: Long = 384L,
		interpolator: AnimationInterpolator = SmoothInterpolator,
		onStop: () -> Unit = {},
		onBreak: () -> Unit = {},
		onCancel: () -> Unit = {},
		onComplete: () -> Unit = {},
		onFrame: (Float) -> Unit
) = animateValue(
		toAnimate,
		toCallAtOnce,
		from, to, durationMs,
		interpolator,
		ValueAnimationCallback(onStop, onBreak, onCancel, onComplete, onFrame)
)
