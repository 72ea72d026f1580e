/*
 * Wraps a two-argument function as a java.util.Comparator. compare returns whatever the function
 * returns.
 */
package ic.struct.list.ext.copy

import java.util.Comparator

class FunctionComparator <Item> (
	private val function: (a: Item, b: Item) -> Int
) : Comparator<Item> {

	override fun compare(a: Item, b: Item): Int {
		return function(a, b)
	}

}
