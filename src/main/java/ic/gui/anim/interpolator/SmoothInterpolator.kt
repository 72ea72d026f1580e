package ic.gui.anim.interpolator

import kotlin.math.PI
import kotlin.math.cos

/**
 * Eases in and out: slow at both ends, 0.5 at half time.
 */
object SmoothInterpolator : AnimationInterpolator {
	override fun getPhase (time: Float): Float = ((1 - cos(time * PI)) / 2).toFloat()
}
