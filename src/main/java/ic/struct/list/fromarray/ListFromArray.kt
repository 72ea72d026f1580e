package ic.struct.list.fromarray

import ic.struct.list.BaseList

/**
 * Reads the array live, without copying it. isArrayImmutable tells whether anyone may still change
 * the array, and so whether the list reports itself immutable.
 */
class ListFromArray<Item>(
	private val array: Array<out Item>,
	private val isArrayImmutable: Boolean
) : BaseList<Item>() {

	override val length get() = array.size.toLong()

	override val isListImmutable get() = isArrayImmutable

	override fun implementGet(index: Long) = array[index.toInt()]

}
