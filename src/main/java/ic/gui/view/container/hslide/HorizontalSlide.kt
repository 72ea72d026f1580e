/*
 * Builds a HorizontalSlideView from lambdas, so a slide can be configured without subclassing.
 */
package ic.gui.view.container.hslide

import ic.gui.view.View
import ic.struct.list.List

fun <Item> HorizontalSlide(
    width: Float = Float.POSITIVE_INFINITY,
    height: Float = Float.POSITIVE_INFINITY,
    isCycle: Boolean = false,
    getItems: () -> List<Item>,
    getCurrentItemIndex: () -> Long,
    initSubview: HorizontalSlideView<Item>.ItemViewScope.() -> View,
    onCurrentItemChanged: (Long) -> Unit,
): HorizontalSlideView<Item> = object : HorizontalSlideView<Item>() {
    // Each override calls its lambda on every use, so items and the current index are read fresh
    // whenever the view asks. The layout size defaults to positive infinity.
    override val layoutWidth get() = width
    override val layoutHeight get() = height
    override fun isCycle() = isCycle
    override fun getItems() = getItems.invoke()
    override fun getCurrentItemIndex() = getCurrentItemIndex.invoke()
    override fun HorizontalSlideView<Item>.ItemViewScope.initSubview() = initSubview.invoke(this)
    override fun onCurrentItemChanged(itemIndex: Long) = onCurrentItemChanged.invoke(itemIndex)
}
