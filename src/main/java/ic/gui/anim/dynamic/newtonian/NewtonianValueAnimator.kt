/*
 * Animates a value as a mass pushed by a constant force against linear friction, which then coasts
 * with the force removed after a release time. setUpTeleologically or setUpLocally must run first.
 * Both go through setUp, which fills the coefficient fields that getVelocityInvS and getPosition
 * read, choosing a phase by comparing the time with releaseTimeS. Before release the velocity
 * obeys m·dv/dt = F − friction·v and approaches force/friction. After release it decays
 * exponentially and the position heads toward endPosition.
 */
package ic.gui.anim.dynamic.newtonian

import ic.gui.anim.dynamic.DynamicValueAnimator

import kotlin.math.absoluteValue
import kotlin.math.exp
import kotlin.math.ln

abstract class NewtonianValueAnimator (
	private val mass                             : Float,
	private val friction                         : Float,
	private val forceMagnitude                   : Float,

	private val endSpeedInvS                     : Float,
	velocityTrackingTimeThresholdS               : Float,
	velocityTrackingSpeedThresholdInvS           : Float,
	velocityTrackingMaxSpeedInvS                 : Float

) : DynamicValueAnimator(
	velocityTrackingTimeThresholdS,
	velocityTrackingSpeedThresholdInvS,
	velocityTrackingMaxSpeedInvS
) {

	/**
	 * Exponent rate k = −friction/mass, shared by both phases; it is negative when mass and
	 * friction are positive, so every exp term decays over time.
	 */
	private var decayRate: Float = -this.friction / this.mass



	private var terminalVelocityInvS    : Float = 0f
	private var velocityCoefficient     : Float = 0f
	private var positionCoefficient     : Float = 0f
	private var positionOffset          : Float = 0f
	private var releasePositionCoefficient : Float = 0f
	private var releaseTimeS            : Float = 0f
	private var releaseVelocityInvS     : Float = 0f
	private var endPositionField             : Float = 0f
	private var endTimeSField            : Float = 0f


	private inline fun setUp (
		startPosition     : Float,
		startVelocityInvS : Float,
		force             : Float,
		releaseTimeS      : Float,
		getReleaseVelocityInvS: () -> Float,
		endPosition       : Float
	) {

		this.terminalVelocityInvS = force / this.friction

		this.velocityCoefficient = startVelocityInvS - this.terminalVelocityInvS

		// This is the integral of the exp term; with positionOffset below, the position at t = 0
		// equals startPosition because exp(0) = 1.
		this.positionCoefficient = this.velocityCoefficient / this.decayRate

		this.positionOffset = startPosition - this.positionCoefficient

		this.releaseVelocityInvS =
			getReleaseVelocityInvS()

		this.releasePositionCoefficient =
			this.releaseVelocityInvS / this.decayRate

		// Example: k = −2, release speed 16 and endSpeedInvS 4 give ln(4/16)/−2 ≈ 0.69 s of
		// coasting before the animation counts as ended.
		val endVelocityAbs =
			this.releaseVelocityInvS.absoluteValue

		// Time after release until the speed falls below endSpeedInvS
		val endTimeS =
			if (endVelocityAbs < this.endSpeedInvS) 0f
			else ln(this.endSpeedInvS / endVelocityAbs) / this.decayRate

		this.releaseTimeS = releaseTimeS

		this.endTimeSField = this.releaseTimeS + endTimeS

		this.endPositionField = endPosition
	}




	override fun setUpTeleologically (
		startPosition: Float,
		startVelocityInvS: Float,
		endPosition: Float
	) {

		// Dividing b by forceMagnitude gives a signed push duration: its sign picks the force
		// direction and its size the release time. Example: mass 1, friction 2, forceMagnitude 10,
		// start 0, end 10, velocity 0 give b = 20, so push +10 for 2 s.
		val b = this.friction * (endPosition - startPosition) - this.mass * startVelocityInvS
		val absoluteTimeS = b / this.forceMagnitude

		val isReleaseTimeSNegative = absoluteTimeS < 0f
		val forceRunTimeS = absoluteTimeS * (if (!isReleaseTimeSNegative) 1f else -1f)

		val force = (if (!isReleaseTimeSNegative) 1f else -1f) * this.forceMagnitude

		this.setUp(
			startPosition = startPosition,
			startVelocityInvS = startVelocityInvS,
			force = force,
			releaseTimeS =
forceRunTimeS,
			getReleaseVelocityInvS = { this.getVelocityBeforeRelease(forceRunTimeS) },
			endPosition = endPosition
		)
	}




	override fun setUpLocally (
		startPosition: Float,
		startVelocityInvS: Float
	) {

		val force = this.forceMagnitude
		val releaseTimeS = 0f
		val releaseVelocityInvS = startVelocityInvS
		// There is no push phase: release happens at 0, and coasting from startVelocityInvS
		// settles at start − v0/k. Example: mass 1, friction 2, v0 8 give k = −2 and end = start +
		// 4.
		val endPosition = startPosition - startVelocityInvS / this.decayRate

		this.setUp(
			startPosition = startPosition,
			startVelocityInvS = startVelocityInvS,
			force = force,
			releaseTimeS = releaseTimeS,
			getReleaseVelocityInvS = { releaseVelocityInvS },
			endPosition = endPosition
		)
	}




	private fun getVelocityBeforeRelease (timeS: Float): Float =
		this.velocityCoefficient * exp(this.decayRate * timeS) +
				this.terminalVelocityInvS

	private fun getVelocityAfterRelease (timeSinceReleaseS: Float): Float =
		this.releaseVelocityInvS * exp(this.decayRate * timeSinceReleaseS)

	/**
	 * Times before releaseTimeS use the driven formula; later times use the coasting formula,
	 * measured from the release.
	 */
	override fun getVelocityInvS (timeS: Float): Float =
		if (timeS < this.releaseTimeS) this.getVelocityBeforeRelease(timeS)
		else this.getVelocityAfterRelease(timeS - this.releaseTimeS)




	private fun getPositionBeforeRelease (timeS: Float): Float =
		this.terminalVelocityInvS * timeS +
				this.positionCoefficient * exp(this.decayRate * timeS) +
				this.positionOffset

	/**
	 * As time since release grows the exp term goes to 0, so the position settles at
	 * endPositionField.
	 */
	private fun getPositionAfterRelease (timeSinceReleaseS: Float): Float =
		this.releasePositionCoefficient * exp(this.decayRate * timeSinceReleaseS) +
				this.endPositionField

	override fun getPosition (timeS: Float): Float {
		val beforeRelease = timeS < this.releaseTimeS
		return if (beforeRelease) this.getPositionBeforeRelease(timeS)
		else this.getPositionAfterRelease(timeS - this.releaseTimeS)
	}



	override val endPosition: Float get() = this.endPositionField

	override val endTimeS: Float get() = this.endTimeSField

	override fun waitFor() {}

}
