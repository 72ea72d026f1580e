/*
 * Computes the smallest Float key of a list. An empty list throws EmptyException, which minFloat32
 * rewraps as RuntimeException.
 */
package ic.struct.list.ext.reduce.minmax

import ic.base.throwables.EmptyException
import ic.struct.list.List

@Throws(EmptyException::class)
inline fun <Item> List<out Item>.minFloat32OrThrow(
    itemToFloat32: Item.() -> Float
) : Float {
    var min = Float.POSITIVE_INFINITY
    var minItemFound = false
    for (index in 0L until this.length) {
        val item = this[index].itemToFloat32()
        when {
            // Keys 3, -1, 2 give -1, and the first key seeds the minimum whatever the starting
            // infinity is.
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

@Throws(EmptyException::class)
inline fun <Item> List<out Item>.minFloat32(
    itemToFloat32: Item.() -> Float
) : Float = try {
    minFloat32OrThrow(itemToFloat32)
} catch (_: EmptyException) {
    throw RuntimeException()
}
