package ic.struct.list.cached

/**
 * Items built by initItem on first read and kept, with an item from initItemInBetween between each
 * two neighbours. The count is read through getItemsCount every time, so it may grow.
 */
@Suppress("FunctionName")
inline fun <Item : Any> CachedList(
	crossinline getItemsCount: () -> Long,
	crossinline initItemInBetween: () -> Item,
	crossinline initItem: (index: Long) -> Item
): CachedList<Item> = object : CachedList<Item>(hasItemsInBetween = true) {
	override val itemsCount get() = getItemsCount()
	override fun isItemsCountImmutable() = false
	override fun initItem(index: Long) = initItem(index)
	override fun initItemInBetween() = initItemInBetween()
}
