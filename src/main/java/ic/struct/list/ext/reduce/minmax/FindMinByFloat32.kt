/*
 * Returns the item with the smallest Float key in one pass. If no item is seen, EmptyException is
 * thrown, which findMin rewraps as RuntimeException. A Break from a read or from the key ends the
 * scan early.
 */
package ic.struct.list.ext.reduce.minmax

import ic.base.escape.breakable.Break
import ic.base.throwables.EmptyException
import ic.struct.list.List

@Throws(EmptyException::class)
inline fun <Item> List<out Item>.findMinOrThrowEmpty(
    itemToFloat32: Item.() -> Float
) : Item {
    var minFloat32 = Float.POSITIVE_INFINITY
    var minItem: Item? = null
    // The flag, not the starting infinity, marks the first item, so keys that are all positive
    // infinity still return it.
    var minItemFound = false
    for (index in 0L until this.length) {
        try {
            val foundItem = this[index]
            val itemFloat32 = foundItem.itemToFloat32()
            when {
                // Ties keep the earlier item, so keys 4, 2, 2 pick the second item.
                minItemFound -> if (itemFloat32 < minFloat32) {
                    minItem = foundItem
                    minFloat32 = itemFloat32
                }
                else -> {
                    minItem = foundItem
                    minFloat32 = itemFloat32
                    minItemFound = true
                }
            }
        } catch (_: Break) {
            break
        }
    }
    if (!minItemFound) throw EmptyException

    return minItem as Item
}

@Throws(EmptyException::class)
inline fun <Item> List<out Item>.findMin(
    itemToFloat32: Item.() -> Float
) : Item = try {
    findMinOrThrowEmpty(itemToFloat32)
} catch (_: EmptyException) {
    throw RuntimeException()
}
