/*
 * Finds the first item meeting the condition: findOrThrowNotExists does the search, and the other
 * functions only turn its NotExistsException into a RuntimeException, a fallback value, null or a
 * Skip.
 */
package ic.struct.collection.ext.reduce.find

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.base.throwables.NotExistsException
import ic.struct.collection.Collection

/**
 * The condition is crossinline because it is called inside the forEach lambda rather than directly
 * in this inlined body.
 */
@Throws(NotExistsException::class)
inline fun <Item> Collection <out Item>.findOrThrowNotExists(crossinline condition: (Item) -> Boolean): Item {
	var result = null as Item?
	var found = false
	// Skip stops the iteration at the first match
	try {
		forEach { item ->
			if (condition(item)) {
				result = item
				// found rather than result decides the outcome, so a matching null item is
				// returned instead of being treated as missing.
				found = true
				throw Skip
			}
		}
	} catch (e: Skip) {}
	if (!found) throw NotExistsException
	return result as Item
}

fun <Item> Collection <out Item>.find(condition: (Item) -> Boolean): Item {
	try {
		return findOrThrowNotExists(condition)
	} catch (e: NotExistsException) {
		throw RuntimeException()
	}
}

fun <Item> Collection <out Item>.find(or: () -> Item, condition: (Item) -> Boolean): Item {
	try {
		return findOrThrowNotExists(condition)
	} catch (e: NotExistsException) {
		// or is called only when no item matches.
		return or()
	}
}

fun <Item> Collection <out Item>.findOrNull(condition: (Item) -> Boolean): Item? {
	try {
		return findOrThrowNotExists(condition)
	} catch (e: NotExistsException) {
		// A matching null item also gives null here, so the caller cannot tell it apart from no
		// match.
		return null
	}
}

@Skippable
fun <Item> Collection <out Item>.findOrSkip(
	@Skippable
	condition: (Item) -> Boolean
): Item {
	try {
		return findOrThrowNotExists(condition)
	} catch (e: NotExistsException) {
		throw Skip
	}
}
