/*
 * Converts pixels to dp; for example, 300px at density 3 gives 100dp.
 */
package ic.gui.dim.px.ext

import ic.gui.dim.dp.screenDensityFactor

val Int.inDp : Float get () = this / screenDensityFactor
