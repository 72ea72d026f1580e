/*
 * A list that maps each item of a source list through `convertItem` on access and reuses earlier
 * conversions from a RAM cache. Its length always follows the current source length.
 */
package ic.struct.list.cache

import ic.struct.list.BaseList
import ic.struct.list.List
import ic.util.cache.RamCache

@Suppress("UNCHECKED_CAST")
abstract class CacheConvertList<out Item, SourceItem> : BaseList<Item>() {


    protected abstract val sourceList: List<SourceItem>


    override val length get() = sourceList.length


    protected abstract fun convertItem(sourceItem: SourceItem): Item

    private val cache = RamCache<SourceItem, Item>()


    /**
     * The cache is keyed by the source item's value, not its position, so equal source items at
     * different indices share one converted item.
     */
    override fun implementGet(index: Long): Item =
        sourceList[index].let { sourceItem ->
            cache.getOr(sourceItem) {
                convertItem(sourceItem = sourceItem)
            }
        }


}
