/*
 * Builds a LoopAnimationCallback from lambdas: onFrame receives each frame's value, and the stop,
 * break and cancel handlers default to no-ops.
 */
package ic.gui.anim

fun LoopAnimationCallback (
	onStop   : () -> Unit = {},
	onBreak  : () -> Unit = {},
	onCancel : () -> Unit = {},
	onFrame  : (Float) -> Unit
) = object : LoopAnimationCallback {
	override fun onFrame (value: Float) = onFrame.invoke(value)
	override fun onStop () = onStop.invoke()
	override fun onBreak () = onBreak.invoke()
	override fun onCancel () = onCancel.invoke()
}
