/*
 * A list whose items and optional separators are built on demand by `initItem` and
 * `initItemInBetween`, then kept in arrays. `itemsCount` is read on every access. Both arrays grow
 * to match it when it increases and are never shrunk. Because `Item` is non-null, a null array
 * slot means that slot has not been created yet.
 */
package ic.struct.list.cached

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.struct.list.BaseList

@Suppress("UNCHECKED_CAST")
abstract class CachedList<Item : Any> (
    private val hasItemsInBetween: Boolean
) : BaseList<Item>() {


    protected abstract val itemsCount: Long

    protected abstract fun isItemsCountImmutable(): Boolean

    override val isListImmutable get() = isItemsCountImmutable()


    /**
     * With separators, counts below 2 are unchanged (0 or 1 items need no separator). Otherwise
     * count c becomes 2c-1, e.g. 4 items give length 7. Outside production, a negative count fails
     * an assertion.
     */
    override val length get() = itemsCount.let { count ->
        if (tier != Tier.Production && count < 0L) throw AssertionError(null)
        when (hasItemsInBetween) {
            true -> when {
                count < 2L -> count
                else -> count + count - 1L
            }
            false -> count
        }
    }

    // With items in between, even indices hold items and odd indices hold items in between
    override fun implementGet(index: Long) =
        when {
            hasItemsInBetween -> when {
                index % 2 == 0L -> getItem(index / 2)
                else -> getItemInBetween(index / 2)
            }
            else -> getItem(index)
        }


    protected abstract fun initItem(index: Long): Item

    private var items: Array<Any?>? = null

    /**
     * Before the lookup, the array is allocated or extended to the current count. Existing entries
     * survive the copy, so growing the list keeps items that were already built.
     */
    private fun getItem(index: Long) = itemsCount.let { count ->

        items.let { items ->

            when {
                items == null -> {
                    this.items = arrayOfNulls<Any>(count.toInt())
                }
                items.size < count -> {
                    this.items = items.copyOf(newSize = count.toInt())
                }
            }

        }

        items!![index.toInt()].let {
            // The item is built only on a first access to its slot and is stored so later reads
            // return the same instance.
            it ?: initItem(index).apply { items!![index.toInt()] = this }
        }

    } as Item


    protected abstract fun initItemInBetween(): Item

    private var itemsInBetween: Array<Any?>? = null

    private fun getItemInBetween(index: Long) = itemsCount.let { count ->

        itemsInBetween.let { itemsInBetween ->

            when {
                itemsInBetween == null -> {
                    // This array is sized to the item count, one slot more than the count - 1
                    // separators the length exposes.
                    this.itemsInBetween = arrayOfNulls<Any>(count.toInt())
                }
                itemsInBetween.size < count -> {
                    this.itemsInBetween = itemsInBetween.copyOf(
                        newSize = count.toInt()
                    )
                }
            }

        }

        itemsInBetween!![index.toInt()].let {
            it ?: initItemInBetween().apply { itemsInBetween!![index.toInt()] = this }
        }

    } as Item


}
