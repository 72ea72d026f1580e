/*
 * Two factories build scroll-aware scopes. Each forwards scroll positions to a single callback, in
 * pixels for the Px factory and in dp for the Dp factory. Each overload converts by the screen
 * density when its unit differs from the callback's, so callers can report in either unit.
 */
package ic.android.ui.view.scope

import android.content.Context
import android.view.ViewGroup

import ic.android.system.screenDensityFactor

fun AndroidViewScopeWithScrollPx (

    context: Context,

    containerView: ViewGroup?,

    onScroll: (scrollPositionPx: Int) -> Unit

) : AndroidViewScopeWithScroll = object : AndroidViewScopeWithScroll {


    override val context get() = context

    override val parentView get() = containerView


    override fun notifyScroll(scrollPositionPx: Int) = onScroll(scrollPositionPx)

    override fun notifyScroll(scrollPositionDp: Float) {
        // toInt truncates toward zero. For example, 10.4dp at density 2 gives 20.8, which becomes
        // 20px.
        onScroll((scrollPositionDp * screenDensityFactor).toInt())
    }


}


fun AndroidViewScopeWithScrollDp (

    context: Context,

    containerView: ViewGroup?,

    onScroll: (scrollPositionDp: Float) -> Unit

) : AndroidViewScopeWithScroll = object : AndroidViewScopeWithScroll {


    override val context get() = context

    override val parentView get() = containerView


    // Dividing by density turns pixels into dp. For example, 30px at density 1.5 gives 20dp.
    override fun notifyScroll(scrollPositionPx: Int) = onScroll(scrollPositionPx / screenDensityFactor)

    override fun notifyScroll(scrollPositionDp: Float) = onScroll(scrollPositionDp)


}
