package ic.gui.anim.interpolator

/**
 * Maps the elapsed fraction of an animation (0..1) to its phase (0..1).
 */
interface AnimationInterpolator {

	fun getPhase (time: Float): Float

}
