/*
 * Maps an Android layout parameter to a pixel size. WRAP_CONTENT becomes Int.MIN_VALUE,
 * MATCH_PARENT becomes Int.MAX_VALUE, and other sizes pass through unchanged.
 */
package ic.android.ui.view.funs

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

fun layoutParamToPx(layoutParam: Int) = (

    when (layoutParam) {

        WRAP_CONTENT -> Int.MIN_VALUE

        MATCH_PARENT -> Int.MAX_VALUE

        else -> layoutParam

    }

)
