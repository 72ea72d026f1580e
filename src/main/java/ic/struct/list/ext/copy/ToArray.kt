package ic.struct.list.ext.copy

import ic.struct.list.List

/**
 * Primitive arrays of the items; each overload keeps its own JVM name.
 */
@JvmName("toArray_2")
fun List<Int>.toArray() = IntArray(length.toInt()) { this[it.toLong()] }

@JvmName("toArray_3")
fun List<Long>.toArray() = LongArray(length.toInt()) { this[it.toLong()] }

@JvmName("toArray_4")
fun List<Float>.toArray() = FloatArray(length.toInt()) { this[it.toLong()] }

@JvmName("toArray_5")
fun List<Double>.toArray() = DoubleArray(length.toInt()) { this[it.toLong()] }
