/*
 * Tests two finite sets for equality by checking membership in both directions, each pass stopping
 * at its first miss.
 */
package ic.struct.set.finite.funs

import ic.base.escape.skip.Skip
import ic.struct.collection.Collection
import ic.struct.set.finite.FiniteSet

@Suppress("UNCHECKED_CAST")
fun areFiniteSetsEqual (a: FiniteSet<*>, b: FiniteSet<*>): Boolean {

	var atLeastOneNotInB = false
	try {
		(a as Collection<*>).forEach {
			if (!(b as FiniteSet<Any?>).contains(it)) {
				atLeastOneNotInB = true
				// Throwing Skip ends forEach early and is caught just below.
				throw Skip
			}
		}
	} catch (skip: Skip) {}

	// The reverse pass runs only when every item of a is in b.
	if (atLeastOneNotInB) return false

	var atLeastOneNotInA = false
	try {
		(b as Collection<*>).forEach {
			if (!(a as FiniteSet<Any?>).contains(it)) {
				atLeastOneNotInA = true
				throw Skip
			}
		}
	} catch (skip: Skip) {}

	return !atLeastOneNotInA
}
