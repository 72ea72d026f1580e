/*
 * Activity size in dp is the pixel size divided by the density factor, so 1080 px at factor 3
 * gives 360.
 */
package ic.android.ui.activity.ext

import android.app.Activity
import ic.gui.dim.dp.screenDensityFactor

val Activity.width: Float get() = widthPx.toFloat() / screenDensityFactor

val Activity.height: Float get() = heightPx.toFloat() / screenDensityFactor
