/*
 * Density scale constants and a screen density factor fetched from the platform once and then
 * cached, with NaN marking "not yet fetched".
 */
package ic.gui.dim.dp

import ic.gui.impl.guiPlatform

const val Mdpi = 1f

@Suppress("SpellCheckingInspection")
const val Xxxhdpi = 4f


private var cached : Float = Float.NaN

val screenDensityFactor : Float get () {
	if (!cached.isNaN()) return cached
	cached = guiPlatform.screenDensityFactor
	return cached
}
