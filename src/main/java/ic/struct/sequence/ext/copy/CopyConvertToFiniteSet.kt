/*
 * Builds a new DefaultEditableSet by converting each item of the sequence, and addIfNotExists
 * drops converted values already present. A Skip from convertItem omits just that item, while a
 * Break stops copying and returns what was collected so far.
 */
package ic.struct.sequence.ext.copy

import ic.base.escape.breakable.Break
import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.base.throwables.End
import ic.struct.sequence.Sequence
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

infix fun <Item, NewItem> Sequence <Item>.copyConvertToFiniteSet (
		@Skippable convertItem: (Item) -> NewItem
) : FiniteSet <NewItem> {
	val set = DefaultEditableSet <NewItem>()
	val iterator = newIterator()
	try {
		while (true) {
			val item = iterator.getNextOrThrowEnd()
			try {
				set.addIfNotExists(convertItem(item))
			} catch (skip: Skip) {}
		}
	} catch (breakException: Break) {
	} catch (end: End) {}
	return set
}
