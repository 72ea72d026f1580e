/*
 * Walks a sequence with a fresh iterator until it throws End, in two overloads that differ only in
 * taking a Kotlin function or an Action1. A Break from the action is caught and not rethrown;
 * onBreak runs instead, so callers learn of an early stop without an exception.
 */
package ic.struct.sequence.ext.foreach

import ic.base.escape.breakable.Break
import ic.base.throwables.End
import ic.ifaces.action.action1.Action1
import ic.struct.sequence.Sequence

fun <Item> Sequence <Item>.forEach (
		onBreak: () -> Unit = {},
		action: (Item) -> Unit
) {
	val iterator = newIterator()
	try {
		try {
			while (true) action(iterator.getNextOrThrowEnd())
		} catch (breakException: Break) {
			onBreak()
		}
	} catch (end: End) {}
}

fun <Item> Sequence <Item>.forEach (
		onBreak: () -> Unit = {},
		action: Action1 <Item>
) {
	val iterator = newIterator()
	try {
		try {
			while (true) action.run(iterator.getNextOrThrowEnd())
		} catch (breakException: Break) {
			onBreak()
		}
	} catch (end: End) {}
}
