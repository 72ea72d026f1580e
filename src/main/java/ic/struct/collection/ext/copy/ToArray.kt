package ic.struct.collection.ext.copy

import ic.struct.collection.Collection
import ic.struct.list.ext.copy.toArray

/**
 * Reified Item is needed to create an Array of Item.
 */
inline fun <reified Item> Collection <out Item>.toArray(): Array <Item> {
	// Copied once so items can be read by index.
	val list = copyToList
	return Array(size = list.length.toInt(), init = { index ->
		list[index.toLong()]
	})
}

fun Collection <Int>.toArray_2() = this.copyToList.toArray()

fun Collection <Long>.toArray_3() = this.copyToList.toArray()

fun Collection <Float>.toArray_4() = this.copyToList.toArray()

fun Collection <Double>.toArray_5() = this.copyToList.toArray()
