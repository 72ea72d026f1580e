package ic.struct.collection.ext.copy

import ic.struct.collection.Collection
import ic.struct.list.ext.copy.toArray_2
import ic.struct.list.ext.copy.toArray_3
import ic.struct.list.ext.copy.toArray_4
import ic.struct.list.ext.copy.toArray_5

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

fun Collection <Int>.toArray_2() = this.copyToList.toArray_2()

fun Collection <Long>.toArray_3() = this.copyToList.toArray_3()

fun Collection <Float>.toArray_4() = this.copyToList.toArray_4()

fun Collection <Double>.toArray_5() = this.copyToList.toArray_5()
