package ic.struct.sequence

import ic.ifaces.iterator.Iterator
import ic.struct.collection.Collection

/**
 * A collection that can be walked from the start any number of times, each walk by a new iterator.
 */
interface Sequence<out Item> : Collection<Item> {

	fun newIterator(): Iterator<@UnsafeVariance Item>

}
