/*
 * Shakes something sideways for 1024 ms by feeding a translation in dp to the callback on each
 * frame. A fast sine is scaled by an envelope that rises then falls, and completion puts the
 * translation back to 0.
 */
package ic.gui.anim.util

import ic.design.task.Task
import ic.gui.anim.ValueAnimationCallback
import ic.gui.anim.animateValue
import ic.gui.anim.interpolator.LinearInterpolator
import ic.math.sin

fun animateShake (
	applyTranslationDp: (Float) -> Unit
): Task? =
	animateValue(
		interpolator = LinearInterpolator,
		durationMs = 1024,
		from = 0f,
		to = 1f,
		callback = object : ValueAnimationCallback {

			override fun onFrame (phase: Float) {
				// The envelope rises linearly to 1 at phase 1/8, then falls linearly to 0 at phase
				// 1; sin(phase·64) oscillates within ±16 dp.
				applyTranslationDp(
					sin(phase * 64) *
					16 *
					phase.let { if (it < 1f / 8f) it * 8f else (1f - it) * 8f / 7f }
				)
			}

			override fun onStop () {}
			override fun onBreak () {}
			override fun onCancel () {}

			override fun onComplete () {
				applyTranslationDp(0f)
			}

		}
	)
