package ic.struct.list.cache

import ic.struct.list.List

/**
 * Reads the source list through getSourceList on each access; converted items and the items in
 * between are cached.
 */
inline fun <Item, SourceItem> CacheConvertListWithItemsInBetween (
	crossinline getSourceList: () -> List<SourceItem>,
	crossinline initItemInBetween: () -> Item,
	crossinline convertItem: (SourceItem) -> Item
) : CacheConvertListWithItemsInBetween<Item, SourceItem> = object : CacheConvertListWithItemsInBetween<Item, SourceItem>() {

	override val sourceList get() = getSourceList()

	override val isListImmutable get() = false

	override fun convertItem(sourceItem: SourceItem) = convertItem(sourceItem)

	override fun initItemInBetween() = initItemInBetween()

}
