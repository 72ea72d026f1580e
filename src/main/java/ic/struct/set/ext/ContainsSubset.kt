/*
 * Tests whether every item of a finite subset is in this set, throwing Skip at the first missing
 * item to leave the iteration, caught just below. An empty subset yields true.
 */
package ic.struct.set.ext

import ic.base.escape.skip.Skip
import ic.ifaces.action.action1.Action1
import ic.struct.set.Set
import ic.struct.set.finite.FiniteSet

fun <Item> Set<Item>.contains (subset: FiniteSet<Item>): Boolean {
	var atLeastOne = false
	try {
		subset.forEach(object : Action1<Item> {
			override fun run(arg: Item) {
				if (!(this@contains contains arg)) {
					atLeastOne = true
					throw Skip
				}
			}
		})
	} catch (ignored: Skip) { }
	return !atLeastOne
}
