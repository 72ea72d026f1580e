/*
 * Returns the item with the largest Double key in one pass. If no item is seen, EmptyException is
 * thrown, which findMaxByFloat64 rewraps as RuntimeException. A Break from a read or from the key
 * stops the scan early.
 */
package ic.struct.list.ext.reduce.minmax

import ic.base.escape.breakable.Break
import ic.base.throwables.EmptyException
import ic.struct.list.List

@Throws(EmptyException::class)
inline fun <Item> List<out Item>.findMaxByFloat64OrThrowEmpty(
    itemToFloat64: Item.() -> Double
) : Item {
    var maxFloat64 = Double.NEGATIVE_INFINITY
    var maxItem: Item? = null
    // The flag marks the first item, so keys that are all negative infinity still return that
    // item.
    var maxItemFound = false
    for (index in 0L until this.length) {
        try {
            val foundItem = this[index]
            val itemFloat64 = foundItem.itemToFloat64()
            when {
                // Strict comparison keeps the earliest of tied items, so keys 3, 5, 5 pick the
                // second item.
                maxItemFound -> if (itemFloat64 > maxFloat64) {
                    maxItem = foundItem
                    maxFloat64 = itemFloat64
                }
                else -> {
                    maxItem = foundItem
                    maxFloat64 = itemFloat64
                    maxItemFound = true
                }
            }
        } catch (_: Break) {
            break
        }
    }
    if (!maxItemFound) throw EmptyException

    return maxItem as Item
}

@Throws(EmptyException::class)
inline fun <Item> List<out Item>.findMaxByFloat64(
    itemToFloat64: Item.() -> Double
) : Item = try {
    findMaxByFloat64OrThrowEmpty(itemToFloat64)
} catch (_: EmptyException) {
    throw RuntimeException()
}
