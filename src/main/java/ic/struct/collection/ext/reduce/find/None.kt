/*
 * Reports whether no item meets the condition, stopping at the first match; an empty collection
 * gives true.
 */
package ic.struct.collection.ext.reduce.find

import ic.base.escape.skip.Skip
import ic.struct.collection.Collection

fun <Item> Collection <out Item>.none(condition: (Item) -> Boolean): Boolean {
	var result = false
	try {
		forEach { item ->
			if (condition(item)) {
				result = true
				throw Skip
			}
		}
	} catch (e: Skip) {}
	// result marks that a match was found, so it is negated.
	return !result
}
