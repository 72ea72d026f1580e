/*
 * Returns the set itself, or null when its element count is zero.
 */
package ic.struct.set.finite.ext

import ic.struct.collection.Collection
import ic.struct.collection.ext.count.count
import ic.struct.set.finite.FiniteSet

val <Item> FiniteSet<Item>.orNullIfEmpty: FiniteSet<Item>? get() {

	return if ((this as Collection<Item>).count == 0L)
		null
	else
		this
}
