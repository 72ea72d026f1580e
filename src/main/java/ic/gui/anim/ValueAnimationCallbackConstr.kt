/*
 * Builds a ValueAnimationCallback from lambdas; onFrame is required and passes each value through,
 * while onStop, onBreak, onCancel and onComplete default to no-ops.
 */
package ic.gui.anim

fun ValueAnimationCallback (
	onStop     : () -> Unit = {},
	onBreak    : () -> Unit = {},
	onCancel   : () -> Unit = {},
	onComplete : () -> Unit = {},
	onFrame    : (Float) -> Unit
) = object : ValueAnimationCallback {
	override fun onFrame (value: Float) = onFrame.invoke(value)
	override fun onStop () = onStop.invoke()
	override fun onBreak () = onBreak.invoke()
	override fun onCancel () = onCancel.invoke()
	override fun onComplete () = onComplete.invoke()
}
