/*
 * Recognizes a one-finger horizontal drag and reports it through four abstract callbacks. A Down
 * is remembered, and later Moves with the same touchId are measured from it. Once a Move leaves
 * the threshold circle, the dominant axis decides between capturing the touch and giving it up. Up
 * and Cancel clear the state so a new touch can start.
 */
package ic.gui.touch.drag

import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.touch.TouchHandler
import ic.gui.touch.touchMoveThresholdSquared
import kotlin.math.abs

abstract class HorizontalDragHandler: TouchHandler() {

	/**
	 * Null while idle; a second Down that arrives while this is set gets Forget, so only one touch
	 * is tracked at a time.
	 */
	private var downEvent: TouchEvent.Down? = null
	private var isDragStarted = false

	override fun onDown(event: TouchEvent.Down): TouchDirective {

		return if (downEvent == null) {
			downEvent = event
			TouchDirective.Watch
		} else TouchDirective.Forget

	}

	override fun onMove (event: TouchEvent.Move): TouchDirective {

		val downEvent = this.downEvent?: return TouchDirective.Forget

		if (event.touchId != downEvent.touchId) return TouchDirective.Forget

		if (isDragStarted) {
			onDragMove(event)
			return TouchDirective.Watch
		}

		fun calculateDeltaX() = event.globalX - downEvent.globalX

		fun calculateDeltaY() = event.globalY - downEvent.globalY

		// True while the squared offset is still below the threshold, e.g. dx 3, dy 4 gives 25.
		val isEnoughToRecognize = (
				calculateDeltaX() * calculateDeltaX() +
				calculateDeltaY() * calculateDeltaY()
		) < touchMoveThresholdSquared

		if (isEnoughToRecognize) return TouchDirective.Watch

		// A tie such as dx 10, dy -10 does not count as horizontal, so the touch is released.
		return if (abs(calculateDeltaX()) > abs(calculateDeltaY())) {
			isDragStarted = true
			onDragStart(downEvent)
			onDragMove(event)
			TouchDirective.Capture
		} else {
			this.downEvent = null
			TouchDirective.Forget
		}

	}

	override fun onUp(event: TouchEvent.Up): TouchDirective {

		val downEvent = this.downEvent?: return TouchDirective.Forget

		if (event.touchId != downEvent.touchId) return TouchDirective.Forget

		this.downEvent = null

		return if (isDragStarted) {
			onDragEnd(event)
			isDragStarted = false
			TouchDirective.Capture
		} else {
			TouchDirective.Forget
		}

	}

	override fun onCancel(event: TouchEvent.Cancel) {

		val downEvent = this.downEvent?: return

		if (event.touchId != downEvent.touchId) return

		this.downEvent = null

		if (isDragStarted) {
			onDragCancel()
			isDragStarted = false
		}

	}

	protected abstract fun onDragStart (event: TouchEvent.Down)
	protected abstract fun onDragMove (event: TouchEvent.Move)
	protected abstract fun onDragEnd (event: TouchEvent.Up)
	protected abstract fun onDragCancel()

}
