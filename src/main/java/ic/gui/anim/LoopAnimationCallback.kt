/*
 * Frame callback taking a Float value, with stop, break and cancel hooks.
 */
package ic.gui.anim

interface LoopAnimationCallback {

	fun onFrame (value: Float)

	fun onStop ()

	fun onBreak ()

	fun onCancel ()

}
