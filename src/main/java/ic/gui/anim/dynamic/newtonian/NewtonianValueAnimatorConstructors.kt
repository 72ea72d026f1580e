/*
 * Factory named like the class that builds an anonymous NewtonianValueAnimator whose applyState
 * forwards each position and velocity to the given lambda. The parameters after forceMagnitude
 * have defaults, so callers usually pass only the physics constants and the callback. Being inline
 * with a crossinline lambda lets the callback be captured inside the object.
 */
package ic.gui.anim.dynamic.newtonian

import ic.gui.anim.dynamic.DynamicValueAnimator

inline fun NewtonianValueAnimator (
	mass                            : Float,
	friction                        : Float,
	forceMagnitude                  : Float,

	endSpeedInvS                    : Float = 4f,
	velocityTrackingTimeThresholdS  : Float = .25f,
	velocityTrackingSpeedThresholdInvS
	                                : Float = 4f,
	velocityTrackingMaxSpeedInvS    : Float = 1024f * 4f,

	crossinline applyState          : (DynamicValueAnimator, Float, Float) -> Unit

): NewtonianValueAnimator = object : NewtonianValueAnimator(
	mass                            = mass,
	friction                        = friction,
	forceMagnitude                  = forceMagnitude,
	endSpeedInvS                    = endSpeedInvS,
	velocityTrackingTimeThresholdS  = velocityTrackingTimeThresholdS,
	velocityTrackingSpeedThresholdInvS
	                                = velocityTrackingSpeedThresholdInvS,
	velocityTrackingMaxSpeedInvS    = velocityTrackingMaxSpeedInvS
) {

	// The animator itself goes first, so the callback can read or control it.
	override fun applyState (position: Float, velocityInvS: Float) {
		applyState.invoke(this, position, velocityInvS)
	}

}
