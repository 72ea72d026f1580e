/*
 * Defines a set by membership only, plus an empty set containing nothing and a universe set
 * containing every item.
 */
package ic.struct.set

import ic.base.escape.skip.Skip
import ic.struct.collection.Collection

interface Set<
		Item
>
{


	infix operator fun contains(item: Item): Boolean

	fun containsAnyOf(items: Collection<Item>): Boolean {
		var atLeastOne = false
		try {
			items.forEach { if (it in this) {
				atLeastOne = true
				// Skip aborts forEach at the first match; the catch swallows it so the flag can be
				// returned.
				throw Skip
			} }
		} catch (e: Skip) {}
		return atLeastOne
	}


	class Empty<Item> : Set<Item> {


		override fun contains(item: Item) = false


	}


	class Universe<Item> : Set<Item> {


		override fun contains(item: Item) = true


	}


}
