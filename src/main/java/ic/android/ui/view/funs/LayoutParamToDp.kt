/*
 * Converts an Android layout parameter to dp units. WRAP_CONTENT becomes negative infinity,
 * MATCH_PARENT becomes positive infinity, and any other pixel size is divided by the screen
 * density factor.
 */
package ic.android.ui.view.funs

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import ic.gui.dim.dp.screenDensityFactor

/**
 * Example: with a density factor of 2, a size of 300 becomes 150f.
 */
@Deprecated("Do not use")
fun layoutParamToDp(layoutParam: Int) = (

    when (layoutParam) {

        WRAP_CONTENT -> Float.NEGATIVE_INFINITY

        MATCH_PARENT -> Float.POSITIVE_INFINITY

        else -> layoutParam / screenDensityFactor

    }

)
