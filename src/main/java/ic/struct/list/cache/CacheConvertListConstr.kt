/*
 * These are factory functions for converting lists, with or without generated items between the
 * converted ones. The variants that take a `getSourceList` lambda call it again on every access,
 * so the source can be swapped or can change. The variants that take a fixed list capture it once.
 */
package ic.struct.list.cache

import ic.struct.list.List

@Suppress("FunctionName")
inline fun <Item, SourceItem> CacheConvertList(
    crossinline getSourceList: () -> List<SourceItem>,
    crossinline convertItem: (SourceItem) -> Item
) = object : CacheConvertList<Item, SourceItem>() {

    override val sourceList get() = getSourceList()

    override fun convertItem(sourceItem: SourceItem) = convertItem(sourceItem)

    // The source is fetched again each time, so its length may change, and the list is reported as
    // not immutable.
    override val isListImmutable get() = false

}

@Suppress("FunctionName")
inline fun <Item, SourceItem> CacheConvertList(
    sourceList: List<SourceItem>,
    crossinline convertItem: (SourceItem) -> Item
) = object : CacheConvertList<Item, SourceItem>() {

    override val sourceList: List<SourceItem> get() = sourceList

    override fun convertItem(sourceItem: SourceItem) = convertItem(sourceItem)

    // A fixed source list is reported as immutable, so `isImmutable` then depends only on the
    // converted items.
    override val isListImmutable get() = true

}

@Suppress("FunctionName")
inline fun <Item, SourceItem> CacheConvertList(
    sourceList: List<SourceItem>,
    crossinline initItemInBetween: () -> Item,
    crossinline convertItem: (SourceItem) -> Item
) = object : CacheConvertListWithItemsInBetween<Item, SourceItem>() {
    override val sourceList: List<SourceItem> get() = sourceList
    override fun initItemInBetween() = initItemInBetween()
    override fun convertItem(sourceItem: SourceItem) = convertItem(sourceItem)
    override val isListImmutable get() = true
}

@Suppress("FunctionName")
inline fun <Item, SourceItem> CacheConvertList(
    crossinline getSourceList: () -> List<SourceItem>,
    crossinline initItemInBetween: () -> Item,
    crossinline convertItem: (SourceItem) -> Item
) = object : CacheConvertListWithItemsInBetween<Item, SourceItem>() {
    override val sourceList get() = getSourceList()
    override fun initItemInBetween() = initItemInBetween()
    override fun convertItem(sourceItem: SourceItem) = convertItem(sourceItem)
    override val isListImmutable get() = false
}
