/*
 * A fixed-length array backed by a JVM object array, with every set going through BaseArray's
 * checks.
 */
package ic.struct.array

import ic.base.throwables.IndexOutOfBoundsException

/**
 * Fixed length, every item null until set.
 */
@Suppress("UNCHECKED_CAST")
class DefaultArray<Item>(length: Long) : BaseArray<Item>() {

	/**
	 * length is narrowed with toInt, so it must fit in an Int.
	 */
	private val array = arrayOfNulls<Any?>(length.toInt())

	override val length get() = array.size.toLong()

	override fun implementGet(index: Long) = array[index.toInt()] as Item

	override fun implementSet(index: Long, item: Item) {
		array[index.toInt()] = item
	}

	/**
	 * The checked bounds exception becomes IndexOutOfBoundsException.Runtime with length and
	 * index; a frozen array's FrozenException passes through unchanged.
	 */
	operator fun set(index: Long, item: Item) {
		try {
			setOrThrowIndexOutOfBounds(index, item)
		} catch (e: IndexOutOfBoundsException) {
			throw IndexOutOfBoundsException.Runtime(length, index)
		}
	}

}
