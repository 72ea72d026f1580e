/*
 * Computes the largest Double key of a list rather than the item. An empty list throws
 * EmptyException, which maxFloat64 rewraps as RuntimeException and maxFloat64OrNull turns into
 * null.
 */
package ic.struct.list.ext.reduce.minmax

import ic.base.throwables.EmptyException
import ic.struct.list.List

@Throws(EmptyException::class)
inline fun <Item> List<out Item>.maxFloat64OrThrow(
    itemToFloat64: Item.() -> Double
) : Double {
    var max = Double.NEGATIVE_INFINITY
    var maxItemFound = false
    for (index in 0L until this.length) {
        val item = this[index].itemToFloat64()
        when {
            // The first key is taken as it is, so keys 2, 7, 4 give 7, and a lone NaN key gives
            // NaN.
            maxItemFound -> if (item > max) max = item
            else -> {
                max = item
                maxItemFound = true
            }
        }
    }
    if (!maxItemFound) throw EmptyException

    return max
}

inline fun <Item> List<out Item>.maxFloat64(
    itemToFloat64: Item.() -> Double
) : Double = try {
    maxFloat64OrThrow(itemToFloat64)
} catch (_: EmptyException) {
    throw RuntimeException()
}

inline fun <Item> List<out Item>.maxFloat64OrNull(
    itemToFloat64: Item.() -> Double
) : Double? = try {
    maxFloat64OrThrow(itemToFloat64)
} catch (_: EmptyException) {
    null
}
