/*
 * A converting list that puts a generated item between each pair of converted source items. Even
 * indices map to source items and odd indices map to in-between items. Both kinds are created
 * lazily and memoised in separate maps.
 */
package ic.struct.list.cache

import ic.struct.list.BaseList
import ic.struct.list.List
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

@Suppress("UNCHECKED_CAST")
abstract class CacheConvertListWithItemsInBetween<out Item, SourceItem> : BaseList<Item>() {


    protected abstract val sourceList: List<SourceItem>


    /**
     * n source items give 2n-1 slots, e.g. 3 items give 5 slots: item, between, item, between,
     * item. An empty source stays empty.
     */
    override val length get() = sourceList.length.let { length ->
        when {
            length == 0L -> 0L
            else -> length + length - 1
        }
    }


    protected abstract fun convertItem(sourceItem: SourceItem): Item

    private val cache: EditableMap<SourceItem, Item> = DefaultEditableMap()


    protected abstract fun initItemInBetween(): Item

    private val itemsInBetweenCache: EditableMap<Long, Item> = DefaultEditableMap()


    // Even indices hold converted source items, odd indices hold items in between
    override fun implementGet(index: Long): Item =
        if (index % 2 == 0L) (index / 2).let { sourceItemIndex ->

            val sourceItem = sourceList[sourceItemIndex]

            // A null lookup counts as a miss, so a converted value of null is recomputed on every
            // access. For an odd index, index/2 picks the gap: index 3 maps to in-between slot 1.
            cache.get(sourceItem) ?: convertItem(sourceItem = sourceItem).also { cache.set(sourceItem, it) }

        }
        else (index / 2).let { itemInBetweenIndex ->

            itemsInBetweenCache.get(itemInBetweenIndex) ?: initItemInBetween().also { itemsInBetweenCache.set(itemInBetweenIndex, it) }

        }


}
