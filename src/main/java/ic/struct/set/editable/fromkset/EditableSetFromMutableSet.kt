/*
 * Adapts a Kotlin MutableSet supplied by a subclass into an editable set, keeping null membership
 * in a private flag and every non-null item in the backing set. Add and remove report duplicates
 * and misses through AlreadyExistsException and NotExistsException, using the Boolean results of
 * MutableSet.add and remove.
 */
package ic.struct.set.editable.fromkset

import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.NotExistsException
import ic.ifaces.action.action1.Action1
import ic.struct.set.editable.BaseEditableSet

abstract class EditableSetFromMutableSet<Item>: BaseEditableSet<Item>() {

	protected abstract val mutableSet: MutableSet<Item>

	// A null item is tracked separately from the backing set
	private var containsNull = false

	override fun forEach (action: Action1<in Item>) {

		// Null is visited before any backing item, so whenever the flag is set it comes first in
		// iteration.
		@Suppress("UNCHECKED_CAST")
		if (containsNull) action.run(null as Item)
		mutableSet.forEach {
			action.run(it)
		}

	}

	override fun contains (item: Item) =
		if (item == null) containsNull
		else mutableSet.contains(item)

	@Throws(NotExistsException::class)
	override fun removeOrThrowNotExists (item: Item) {
		if (item == null) {
			if (containsNull) containsNull = false
			else throw NotExistsException
		} else {
			if (!mutableSet.remove(item)) throw NotExistsException
		}
	}

	@Throws(AlreadyExistsException::class)
	override fun addOrThrowAlreadyExists (item: Item) {
		if (item == null) {
			if (containsNull) throw AlreadyExistsException
			else containsNull = true
		} else {
			if (!mutableSet.add(item)) throw AlreadyExistsException
		}
	}

	override fun empty () {
		containsNull = false
		mutableSet.clear()
	}

}
