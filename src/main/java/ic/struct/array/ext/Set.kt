package ic.struct.array.ext

import ic.base.throwables.IndexOutOfBoundsException
import ic.struct.array.Array

/**
 * Like List.get, a bad index becomes IndexOutOfBoundsException.Runtime with length and index.
 */
operator fun <Item> Array<Item>.set(index: Long, element: Item) {
	try {
		setOrThrowIndexOutOfBounds(index, element)
	} catch (e: IndexOutOfBoundsException) {
		throw IndexOutOfBoundsException.Runtime(length, index)
	}
}
