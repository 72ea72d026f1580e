/*
 * Describes a finite set that can add, remove and be emptied, with emptiness derived from the
 * count.
 */
package ic.struct.set.editable

import ic.base.annotations.Repeat
import ic.ifaces.adder.SetAdder
import ic.ifaces.emptiable.Emptiable
import ic.ifaces.remover.Remover1
import ic.struct.collection.ext.count.count
import ic.struct.set.finite.FiniteSet

interface EditableSet< Item > :
		FiniteSet<Item>,
		SetAdder<Item>,
		Remover1<Item>,
		Emptiable
{

	val isEmpty: Boolean get() = count == 0L

	@Repeat
	override fun removeOrThrowNotExists(value: Item)

	// Adds when contains is true, otherwise removes, using the if-exists variants for both.
	fun setContains(value: Item, contains: Boolean) {
		if (contains)
			addIfNotExists(value)
		else
			removeIfExists(value)
	}

}
