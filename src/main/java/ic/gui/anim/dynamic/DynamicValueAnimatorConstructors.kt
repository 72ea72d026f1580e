package ic.gui.anim.dynamic

import ic.gui.anim.dynamic.newtonian.NewtonianValueAnimator

/**
 * Swipe and scroll presets differ only in the velocity tracking window: 1 s here, 4 s for scroll.
 * All other thresholds and spring constants are shared.
 */
fun DynamicValueAnimatorForSwipeDp (applyState: (DynamicValueAnimator, Float, Float) -> Unit): DynamicValueAnimator = NewtonianValueAnimator(
		velocityTrackingTimeThresholdS = 1f,
		velocityTrackingSpeedThresholdInvS = 16f,
		velocityTrackingMaxSpeedInvS = 16384f,
		velocityInStopZoneThresholdInvS = 4f,
		stopZoneRightRadius = 0.25f,
		stopZoneOverSwipeRadius = 4f,
		stopZoneSpringK = 4096f,
		applyState = applyState
)


fun DynamicValueAnimatorForScrollDp (applyState: (DynamicValueAnimator, Float, Float) -> Unit): DynamicValueAnimator = NewtonianValueAnimator(
		velocityTrackingTimeThresholdS = 4f,
		velocityTrackingSpeedThresholdInvS = 16f,
		velocityTrackingMaxSpeedInvS = 16384f,
		velocityInStopZoneThresholdInvS = 4f,
		stopZoneRightRadius = 0.25f,
		stopZoneOverSwipeRadius = 4f,
		stopZoneSpringK = 4096f,
		applyState = applyState
)
