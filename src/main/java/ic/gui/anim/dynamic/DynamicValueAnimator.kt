/*
 * Moves a position over time under a motion model that subclasses define, and can also follow a
 * drag. push and correct re-base the model at the current time, through setUpLocally from a
 * position and velocity or setUpTeleologically toward a target. They then either cancel the frame
 * task when nothing moves, or start one that calls applyState each frame until endTimeS passes.
 * seize, move and release track a drag: move pins the position, and release turns the tracked
 * velocity into a push.
 */
package ic.gui.anim.dynamic

import ic.design.task.Task
import ic.gui.anim.ForeverAnimationCallback
import ic.gui.anim.animateForever
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction
import ic.ifaces.stoppable.Stoppable
import ic.system.funs.currentEpochTimeMs
import ic.util.velocitytracker.VelocityTracker
import kotlin.math.abs

abstract class DynamicValueAnimator (
		velocityTrackingTimeThresholdS : Float,
		private val velocityTrackingSpeedThresholdInvS: Float,
		velocityTrackingMaxSpeedInvS: Float
) : Stoppable {

	/**
	 * This is non-null only while a frame task runs, and isStationary reads it.
	 */
	private var animationTask: Task? = null

	/**
	 * Time origin for the timeS arguments of getPosition and getVelocityInvS. It is reset by each
	 * implementPush.
	 */
	private var startTimeEpochMs = 0L


	fun push (startPosition: Float, startVelocityInvS: Float) {
		// Clearing the seize state ends any drag in progress, so later move calls are ignored
		// until the next seize.
		seizeTimeEpochMs = -1
		velocityTracker.clear()
		implementPush(startPosition, startVelocityInvS)
	}

	fun push(startPosition: Float, startVelocityInvS: Float, endPosition: Float) {
		seizeTimeEpochMs = -1
		velocityTracker.clear()
		implementPush(startPosition, startVelocityInvS, endPosition)
	}


	fun setStationary(position: Float = getPosition()) {
		push(position, 0f)
	}



	fun isStationary() = (animationTask == null)




	override fun stopNonBlockingOrThrowNotNeeded() {
		setStationary(getPosition())
	}



	abstract val endPosition: Float


	protected abstract val endTimeS: Float



	fun setEndPosition(endPosition: Float) {
		// Position and velocity are sampled at the same instant, so the new target continues the
		// current motion without a jump.
		val time = getTimeSinceStartS()
		push(getPosition(time), getVelocityInvS(time), endPosition)
	}



	/**
	 * Unlike push, this keeps the drag state and tracker, so it can adjust the value during a
	 * seize.
	 */
	fun correct(position: Float, velocityInvS: Float) = implementPush(position, velocityInvS)



	/**
	 * A value of -1 means no drag is in progress; seize, move and release check its sign.
	 */
	private var seizeTimeEpochMs = -1L

	private val velocityTracker = VelocityTracker(
			velocityTrackingTimeThresholdS, velocityTrackingMaxSpeedInvS
	)



	private fun getTimeSinceSeizeS () =
			(currentEpochTimeMs - seizeTimeEpochMs).toFloat() / 1000f



	fun seize(downPosition: Float, downTimeEpochMs: Long = currentEpochTimeMs) {

		// A second seize during a drag is ignored, which keeps the first down time.
		if (seizeTimeEpochMs >= 0) return

		seizeTimeEpochMs = downTimeEpochMs

		// Tracker times are seconds since the seize, so the down point sits at time 0.
		velocityTracker.addPoint(0f, downPosition)

		implementPush(downPosition, 0f)

	}


	fun move(position: Float) {

		if (seizeTimeEpochMs < 0) return

		velocityTracker.addPoint(getTimeSinceSeizeS(), position)

		// Zero velocity cancels any running task, so the value simply follows the pointer.
		implementPush(position, 0f)

	}

	fun release(position: Float = getPosition()) {

		if (seizeTimeEpochMs < 0) return

		val velocity = velocityTracker.calculateVelocity(getTimeSinceSeizeS())

		// For example, with a threshold of 4, a tracked velocity of 3 becomes 0, so the release
		// leaves the value stationary.
		val finalVelocity =
				if (abs(velocity) < velocityTrackingSpeedThresholdInvS) 0f
				else velocity

		velocityTracker.clear()

		push(position, finalVelocity)

	}



	protected abstract fun setUpLocally(
			startPosition: Float, startVelocityInvS: Float
	)


	protected abstract fun setUpTeleologically(
			startPosition: Float, startVelocityInvS: Float, endPosition: Float
	)


	protected abstract fun applyState (position: Float, velocity: Float)


	protected abstract fun getPosition(timeS: Float): Float


	protected abstract fun getVelocityInvS(timeS: Float): Float




	private fun getTimeSinceStartS() = (
			currentEpochTimeMs - startTimeEpochMs
	).toFloat() / 1000f



	fun getPosition() = getPosition(getTimeSinceStartS())


	fun getVelocityInvS() = getVelocityInvS(getTimeSinceStartS())



	var onCompleteAction: Action = DoNothingAction

	/**
	 * The action runs once and is then reset, so it fires at most once per assignment.
	 */
	private fun invokeOnStop() {
		onCompleteAction.run()
		onCompleteAction = DoNothingAction
	}



	private fun startAnimationIfNeeded() {

		if (animationTask != null) return

		// If the model has already ended, no task is started.
		if (getTimeSinceStartS() > endTimeS) return

		animationTask = animateForever(
				toCallAtOnce = false,
				callback = object : ForeverAnimationCallback {

					override fun onFrame() {

						val timeSinceStartS = getTimeSinceStartS()

						if (timeSinceStartS > endTimeS) {

							// setStationary pushes the end position with zero velocity, which
							// cancels this task through implementPush before onCompleteAction
							// runs.
							setStationary(endPosition)
							animationTask = null
							invokeOnStop()

						} else applyState(
								position = getPosition(timeSinceStartS),
								velocity = getVelocityInvS(timeSinceStartS)
						)

					}

					override fun onStop() {}
					override fun onBreak() {}
					override fun onCancel() {}

				}
		)

	}



	private fun implementPush(
			startPosition: Float, startVelocityInvS: Float, endPosition: Float
	) {

		startTimeEpochMs = currentEpochTimeMs

		setUpTeleologically(startPosition, startVelocityInvS, endPosition)

		if (startVelocityInvS == 0f && endPosition == startPosition) {
			animationTask?.cancel()
			animationTask = null
		} else startAnimationIfNeeded()

		// The starting state is applied at once rather than waiting for the first frame.
		applyState(startPosition, startVelocityInvS)

	}



	private fun implementPush(startPosition: Float, startVelocityInvS: Float) {

		startTimeEpochMs = currentEpochTimeMs

		setUpLocally(startPosition, startVelocityInvS)

		if (startVelocityInvS == 0f) {
			animationTask?.cancel()
			animationTask = null
		} else startAnimationIfNeeded()

		applyState(startPosition, startVelocityInvS)

	}



}
