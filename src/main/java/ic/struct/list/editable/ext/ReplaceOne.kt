/*
 * Finds the first item matching the predicate, stores the result of replace at that index and
 * stops. The three entry points differ only in what happens when no item matches.
 */
package ic.struct.list.editable.ext

import ic.base.escape.breakable.Break
import ic.base.throwables.NotExistsException
import ic.struct.array.ext.set
import ic.struct.list.editable.EditableList

@Throws(NotExistsException::class)
fun <Item> EditableList<Item>.replaceOneOrThrowNotExists (
	predicate: (Item) -> Boolean,
	replace: (Item) -> Item
) {
	// The scan goes from index 0 upward, so only the lowest matching index is replaced.
	for (i in 0L until length) {
		try {
			val item = get(i)
			if (predicate(item)) {
				set(i, replace(item))
				return@replaceOneOrThrowNotExists
			}
		} catch (b: Break) {
			// A Break thrown by predicate or replace ends the scan without a replacement, so
			// control falls through to NotExistsException.
			break
		}
	}
	throw NotExistsException
}

@Throws(NotExistsException::class)
fun <Item> EditableList<Item>.replaceOne (
	predicate: (Item) -> Boolean,
	replace: (Item) -> Item
) {
	try {
		replaceOneOrThrowNotExists(predicate, replace)
	} catch (e: NotExistsException) {
		// Turns the checked not-found case into an unchecked failure for callers that expect a
		// match.
		throw RuntimeException()
	}
}

fun <Item> EditableList<Item>.replaceOneIfExists (
	predicate: (Item) -> Boolean,
	replace: (Item) -> Item
) {
	try {
		replaceOneOrThrowNotExists(predicate, replace)
	} catch (e: NotExistsException) {}
}
