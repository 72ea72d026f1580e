/*
 * Dp-based shortcut that scales one corner radius by the screen density, rounds it, and applies it
 * to all four corners with a fill color and no outline.
 */
package ic.android.ui.view.material.ext

import ic.android.ui.view.material.CardView
import ic.gui.dim.dp.screenDensityFactor

import kotlin.math.roundToInt

fun CardView.setMaterialParameters(
    cornersRadius: Float, color: Int
) {
    // Infinite radii map to the Int limits instead of being scaled
    val cornersRadiusPx = when (cornersRadius) {
        Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
        Float.POSITIVE_INFINITY -> Int.MAX_VALUE
        else -> (cornersRadius * screenDensityFactor).roundToInt()
    }
    setMaterialParameters(
        cornersRadiusPx, cornersRadiusPx,
        cornersRadiusPx, cornersRadiusPx,
        color
    )
}
