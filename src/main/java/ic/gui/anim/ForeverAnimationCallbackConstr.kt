/*
 * Builds a ForeverAnimationCallback from lambdas; only onFrame is required, and the other three
 * default to doing nothing.
 */
package ic.gui.anim

fun ForeverAnimationCallback (
	onStop   : () -> Unit = {},
	onBreak  : () -> Unit = {},
	onCancel : () -> Unit = {},
	onFrame  : () -> Unit
) = object : ForeverAnimationCallback {
	override fun onFrame () = onFrame.invoke()
	override fun onStop () = onStop.invoke()
	override fun onBreak () = onBreak.invoke()
	override fun onCancel () = onCancel.invoke()
}
