/*
 * Computes the smallest Double key of a list. An empty list throws EmptyException, which
 * minFloat64 rewraps as RuntimeException and minFloat64OrNull turns into null.
 */
package ic.struct.list.ext.reduce.minmax

import ic.base.throwables.EmptyException
import ic.struct.list.List

@Throws(EmptyException::class)
inline fun <Item> List<out Item>.minFloat64OrThrow(
    itemToFloat64: Item.() -> Double
) : Double {
    var min = Double.POSITIVE_INFINITY
    var minItemFound = false
    for (index in 0L until this.length) {
        val item = this[index].itemToFloat64()
        when {
            // The first key seeds the minimum directly, so keys 5, 1, 8 give 1, and a list holding
            // only positive infinity gives positive infinity.
            minItemFound -> if (item < min) min = item
            else -> {
                min = item
                minItemFound = true
            }
        }
    }
    if (!minItemFound) throw EmptyException

    return min
}

inline fun <Item> List<out Item>.minFloat64(
    itemToFloat64: Item.() -> Double
) : Double = try {
    minFloat64OrThrow(itemToFloat64)
} catch (_: EmptyException) {
    throw RuntimeException()
}

inline fun <Item> List<out Item>.minFloat64OrNull(
    itemToFloat64: Item.() -> Double
) : Double? = try {
    minFloat64OrThrow(itemToFloat64)
} catch (_: EmptyException) {
    null
}
