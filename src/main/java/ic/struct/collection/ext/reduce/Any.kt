/*
 * Picks the first item forEach yields and stops the loop with Skip; the three getters differ only
 * in what an empty collection gives: EmptyException, RuntimeException or null.
 */
package ic.struct.collection.ext.reduce

import ic.base.annotations.Throws
import ic.base.escape.skip.Skip
import ic.base.throwables.EmptyException
import ic.struct.collection.Collection

@Throws(EmptyException::class)
val <Item> Collection <out Item>.anyOrThrow : Item; get() {
	var result = null as Item?
	var found = false
	// Skip stops the iteration after the first item
	try {
		forEach { item ->
			result = item
			// found, not result, marks success, since the item taken may itself be null.
			found = true
			throw Skip
		}
	} catch (e: Skip) {}
	if (!found) throw EmptyException
	return result as Item
}

val <Item> Collection <out Item>.any; get() =
	try { anyOrThrow } catch (e: EmptyException) { throw RuntimeException() }

val <Item> Collection <out Item>.anyOrNull; get() =
	try { anyOrThrow } catch (e: EmptyException) { null }
