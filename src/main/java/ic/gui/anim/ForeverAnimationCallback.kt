package ic.gui.anim

/**
 * onFrame runs once a frame until it throws Break or the task is cancelled.
 */
interface ForeverAnimationCallback {

	fun onFrame ()

	fun onStop ()

	fun onBreak ()

	fun onCancel ()

}
