/*
 * Lets each array type be indexed with a Long. The index is narrowed with toInt() before the usual
 * Int lookup, so bounds checks apply to the narrowed value.
 */
package ic.base.arrays.ext

operator fun <Item> Array<Item>.get(index: Long): Item {
    return this[index.toInt()]
}

operator fun ByteArray.get(index: Long): Byte {
    return this[index.toInt()]
}

operator fun IntArray.get(index: Long): Int {
    return this[index.toInt()]
}

operator fun LongArray.get(index: Long): Long {
    return this[index.toInt()]
}

operator fun FloatArray.get(index: Long): Float {
    return this[index.toInt()]
}

operator fun DoubleArray.get(index: Long): Double {
    return this[index.toInt()]
}
