/*
 * Reports whether every item meets the condition, stopping at the first failing item; an empty
 * collection gives true.
 */
package ic.struct.collection.ext.reduce.find

import ic.base.escape.skip.Skip
import ic.struct.collection.Collection

fun <Item> Collection <out Item>.all(condition: (Item) -> Boolean): Boolean {
	var result = false
	try {
		forEach { item ->
			if (!condition(item)) {
				// Here result means a failing item was seen, hence the negation on return.
				result = true
				throw Skip
			}
		}
	} catch (e: Skip) {}
	return !result
}
