package ic.struct.set

import ic.base.escape.skip.Skip
import ic.struct.collection.Collection

interface Set<
		Item : Any
>
{


	operator fun contains(value: Item?): Boolean

	// Skip is thrown only to end forEach at the first match and is caught right here.
	fun containsAnyOf(items: Collection<Item?>): Boolean {
		var atLeastOne = false
		try {
			items.forEach { if (it in this) {
				atLeastOne = true
				throw Skip
			} }
		} catch (e: Skip) {}
		return atLeastOne
	}


	class Empty<Item: Any> : Set<Item> {


		override fun contains(value: Item?) = false


	}


	class Universe<Item: Any> : Set<Item> {


		override fun contains(value: Item?) = true


	}


}
