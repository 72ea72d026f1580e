/*
 * Exposes an array as a sequence whose iterators read the elements in index order, casting each to
 * Item unchecked.
 */
package ic.struct.sequence.from.array

import ic.base.annotations.Throws
import ic.base.throwables.End
import ic.ifaces.iterator.Iterator
import ic.struct.sequence.BaseSequence

class SequenceFromArray<Item>(private val array: Array<Any>): BaseSequence<Item>() {


	/**
	 * Each call builds a new iterator that starts at index zero.
	 */
	override fun newIterator() = object : Iterator<Item> {

		var index = 0

		@Throws(End::class)
		override fun getNextOrThrowEnd(): Item =
				if (index >= array.size)
					throw End
				else
					array[index++] as Item

	}

}
