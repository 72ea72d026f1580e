/*
 * Provides the children of the indicator row. Each page gets a dot around a 6 by 6 Space, and a
 * 10-wide Space separates neighboring dots.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.struct.list.cached.CachedList
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVState
import weltaria.pma.ui.res.PmaGuiResources

class PageIndicatorItems(
    private val res: PmaGuiResources,
    private val pagesCount: Int,
    private val getState: () -> CompleteProfileVState
) : CachedList<View>(true) {
    /**
     * With the pagesCount of 3 that the screen passes, the dots get indices 0, 1 and 2, matching
     * the step positions in PageIndicatorDot.
     */
    override val itemsCount: Long get() = pagesCount.toLong()
    override fun isItemsCountImmutable(): Boolean = false
    override fun initItem(index: Long): View =
        PageIndicatorDot(Space(6F, 6F), index, res, getState)
    override fun initItemInBetween(): View =
        Space(10F)
}
