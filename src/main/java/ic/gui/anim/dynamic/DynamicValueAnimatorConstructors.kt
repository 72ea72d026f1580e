package ic.gui.anim.dynamic

import ic.gui.anim.dynamic.newtonian.NewtonianValueAnimator

/**
 * Swipe and scroll presets differ only in the mass: 1 here, 4 for scroll, as the slide and
 * scroll views use them. All other constants are shared.
 */
fun DynamicValueAnimatorForSwipeDp (applyState: (DynamicValueAnimator, Float, Float) -> Unit): DynamicValueAnimator = NewtonianValueAnimator(
		mass = 1f,
		friction = 16f,
		forceMagnitude = 16384f,
		endSpeedInvS = 4f,
		velocityTrackingTimeThresholdS = 0.25f,
		velocityTrackingSpeedThresholdInvS = 4f,
		velocityTrackingMaxSpeedInvS = 4096f,
		applyState = applyState
)


fun DynamicValueAnimatorForScrollDp (applyState: (DynamicValueAnimator, Float, Float) -> Unit): DynamicValueAnimator = NewtonianValueAnimator(
		mass = 4f,
		friction = 16f,
		forceMagnitude = 16384f,
		endSpeedInvS = 4f,
		velocityTrackingTimeThresholdS = 0.25f,
		velocityTrackingSpeedThresholdInvS = 4f,
		velocityTrackingMaxSpeedInvS = 4096f,
		applyState = applyState
)
