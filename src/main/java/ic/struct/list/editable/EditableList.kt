/*
 * Builds the editable-list operations on two bounds-checked primitives,
 * insertOrThrowIndexOutOfBounds and removeOrThrowIndexOutOfBounds: add, insert, remove, empty,
 * getAndRemove, removeLast and trim all end in one of them. The non-throwing variants turn the
 * checked exception into a runtime one carrying length and index.
 */
package ic.struct.list.editable

import ic.base.annotations.ToOverride
import ic.base.annotations.Valid
import ic.base.throwables.EmptyException
import ic.base.throwables.IndexOutOfBoundsException
import ic.ifaces.adder.Adder
import ic.ifaces.emptiable.Emptiable
import ic.math.annotations.Positive
import ic.struct.array.Array

interface EditableList<Item> : Array<Item>, Adder<Item>, Emptiable
{


	override fun add (item: Item) = insert(length, item)


	fun insert (index: Long, item: Item) {
		try {
			insertOrThrowIndexOutOfBounds(index, item)
		}
		catch (e: IndexOutOfBoundsException) {
			throw IndexOutOfBoundsException.Runtime(length, index)
		}
	}


	fun insertOrThrowIndexOutOfBounds (index: Long, item: Item)


	fun remove (@Valid @Positive index: Long) {
		try {
			removeOrThrowIndexOutOfBounds(index)
		}
		catch (e: IndexOutOfBoundsException) {
			throw IndexOutOfBoundsException.Runtime(length, index)
		}
	}


	@ToOverride
	override fun empty() {
		// The range end is read once before the loop, so a list of three gets remove(0) three
		// times and ends empty.
		for (i in 0 until length) remove(0L)
	}


	fun getAndRemove (index: Long): Item {
		val item = this.get(index)
		remove(index)
		return item
	}


	fun removeLast () {
		try {
			removeLastOrThrowEmpty()
		}
		catch (e: EmptyException) {
			throw EmptyException.Runtime(e)
		}
	}

	fun removeLastOrThrowEmpty () {
		val length = this.length
		if (length <= 0L) throw EmptyException
		this.remove(length - 1)
	}

	fun removeOrThrowIndexOutOfBounds (@Valid @Positive index: Long)


	fun trim (maxSize: Int) {
		while (length > maxSize) removeLast()
	}


	fun shuffle () {
		TODO()
	}


}
