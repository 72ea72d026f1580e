/*
 * Exposes a list as a sequence whose iterators read the items by index in order, casting each to
 * Item unchecked.
 */
package ic.struct.sequence.from.list

import ic.base.annotations.Throws
import ic.base.throwables.End
import ic.ifaces.iterator.Iterator
import ic.struct.list.List
import ic.struct.sequence.BaseSequence

class SequenceFromList<Item>(private val list: List<*>): BaseSequence<Item>() {


	override fun newIterator() = object : Iterator<Item> {

		var index = 0L

		@Throws(End::class)
		override fun getNextOrThrowEnd(): Item =
				if (index >= list.length)
					// Index stops at the length, so further calls keep throwing End.
					throw End
				else
					list[index++] as Item

	}

}
