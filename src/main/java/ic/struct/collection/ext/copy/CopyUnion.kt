/*
 * Gathers the items of all inner sets into one new set; an empty outer collection gives an empty
 * set.
 */
package ic.struct.collection.ext.copy

import ic.struct.collection.Collection
import ic.struct.set.finite.FiniteSet
import ic.struct.set.editable.default_.DefaultEditableSet

fun <Item> Collection <out FiniteSet <out Item>>.copyUnion(): FiniteSet <Item> {
	val result = DefaultEditableSet <Item>()
	// addIfNotExists skips items already added, so an item held by several inner sets is stored
	// once.
	forEach { set ->
		set.forEach(action = result::addIfNotExists)
	}
	return result
}
