/*
 * Copies a collection into a JVM array: generically through a reified inline function, or for Int,
 * Long, Float and Double items through the list toArray overloads.
 */
package ic.struct.collection.ext.copy

import ic.struct.collection.Collection
import ic.struct.list.ext.copy.toArray

inline fun <reified Item> Collection <out Item>.toArray(): Array <Item> {
	val list = copyToList
	// The list length is a Long and is narrowed to Int for the array size.
	return Array(size = list.length.toInt(), init = { index ->
		list[index.toLong()]
	})
}

/**
 * JvmName keeps these overloads apart on the JVM, where erasure would give them the same
 * signature.
 */
@JvmName("toArray_2")
fun Collection <Int>.toArray() = this.copyToList.toArray()

@JvmName("toArray_3")
fun Collection <Long>.toArray() = this.copyToList.toArray()

@JvmName("toArray_4")
fun Collection <Float>.toArray() = this.copyToList.toArray()

@JvmName("toArray_5")
fun Collection <Double>.toArray() = this.copyToList.toArray()
