/*
 * Reports whether some item meets the condition, stopping at the first match through Skip; an
 * empty collection gives false.
 */
package ic.struct.collection.ext.reduce.find

import ic.base.escape.skip.Skip
import ic.struct.collection.Collection

fun <Item> Collection <out Item>.atLeastOne(condition: (Item) -> Boolean): Boolean {
	var result = false
	try {
		forEach { item ->
			if (condition(item)) {
				result = true
				throw Skip
			}
		}
	} catch (e: Skip) {}
	return result
}
