/*
 * A view scope that also accepts scroll positions, in pixels or dp. Both top paddings default to
 * zero.
 */
package ic.android.ui.view.scope

interface AndroidViewScopeWithScroll : AndroidViewScope {


    val topPaddingPx get() = 0


    val topPaddingDp get() = 0f


    fun notifyScroll(scrollPositionPx: Int)


    fun notifyScroll(scrollPositionDp: Float)


}
