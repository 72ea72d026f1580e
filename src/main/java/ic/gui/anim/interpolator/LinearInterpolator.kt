/*
 * Identity interpolator: the phase is the input time, unchanged.
 */
package ic.gui.anim.interpolator

internal object LinearInterpolator : AnimationInterpolator {
	override fun getPhase (time: Float): Float = time
}
