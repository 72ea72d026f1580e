/*
 * Like LoopAnimationCallback, with an extra onComplete hook besides stop, break and cancel.
 */
package ic.gui.anim

interface ValueAnimationCallback {

	fun onFrame (value: Float)

	fun onStop ()

	fun onBreak ()

	fun onCancel ()

	fun onComplete ()

}
