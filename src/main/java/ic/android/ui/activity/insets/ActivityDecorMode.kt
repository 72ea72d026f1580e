/*
 * Describes how a system bar is drawn: in a solid colour, transparent or hidden, each with a light
 * flag.
 */
package ic.android.ui.activity.insets

import androidx.annotation.ColorInt

import ic.android.graphics.util.isColorLight

sealed class ActivityDecorMode(val isLight: Boolean) {

    /**
     * isLight defaults to what isColorLight reports for color.
     */
    class Solid(
        @ColorInt val color: Int,
        isLight: Boolean = color.isColorLight,
        val elevationPx: Int = 0,
    ) : ActivityDecorMode(isLight)

    class Transparent(isLight: Boolean) : ActivityDecorMode(isLight)

    object Hidden : ActivityDecorMode(false)

}
