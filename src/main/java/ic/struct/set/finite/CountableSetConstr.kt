/*
 * Factory functions named FiniteSet build finite sets: no arguments returns the shared empty set,
 * explicit items or an Iterable are copied into a new DefaultEditableSet with duplicates dropped,
 * a supplier adds at most one item, and a pair of lambdas becomes a live view.
 */
package ic.struct.set.finite

import ic.base.escape.skip.Skip
import ic.ifaces.action.action1.Action1
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.empty.EmptyFiniteSet

@Suppress("UNCHECKED_CAST")
fun <Item> FiniteSet (): FiniteSet<Item> = EmptyFiniteSet as FiniteSet<Item>

fun <Item> FiniteSet (vararg items: Item): FiniteSet<Item> {

	val set: EditableSet<Item> = DefaultEditableSet()
	for (item in items) {
		set.addIfNotExists(item)
	}
	return set

}

fun <Item> FiniteSet (getItem1: () -> Item): FiniteSet<Item> {

	val set: EditableSet<Item> = DefaultEditableSet()
	// If getItem1 throws Skip, the result is an empty set rather than an error.
	try {
		set.add(getItem1())
	} catch (ignored: Skip) { }
	return set

}

fun <Item> FiniteSet (

	contains: (Item) -> Boolean, forEach: (Action1<in Item>) -> Unit

): FiniteSet<Item> = object : BaseFiniteSet<Item>() {

	override fun contains(item: Item) = contains.invoke(item)

	override fun forEach(action: Action1<in Item>) { forEach.invoke(action) }

}

fun <Item> FiniteSet (items: Iterable<Item>): FiniteSet<Item> {

	val set: EditableSet<Item> = DefaultEditableSet()
	items.forEach {
		set.addIfNotExists(it)
	}
	return set

}
