/*
 * Paints a bar view for a decor mode: Solid gives it the mode's color and elevation, and any other
 * mode clears both, leaving the bar see-through.
 */
package ic.android.ui.activity.insets.impl

import android.view.View

import ic.android.ui.activity.insets.ActivityDecorMode

fun applyDecorModeToBarView(
    barView: View,
    decorMode: ActivityDecorMode
) {
    when (decorMode) {
        is ActivityDecorMode.Solid -> {
            barView.setBackgroundColor(decorMode.color)
            barView.elevation = decorMode.elevationPx.toFloat()
        }
        else -> {
            barView.background = null
            barView.elevation = 0f
        }
    }
}
