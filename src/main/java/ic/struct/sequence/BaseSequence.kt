/*
 * Gives sequences a forEach that drains a fresh iterator from newIterator until it throws End. A
 * Break from the action ends the loop and is rethrown to the caller.
 */
package ic.struct.sequence

import ic.base.escape.breakable.Break
import ic.base.escape.breakable.Breakable
import ic.base.throwables.End
import ic.ifaces.action.action1.Action1
import ic.struct.collection.BaseCollection

abstract class BaseSequence <out Item> :
		
		BaseCollection <Item>(),
		Sequence <Item>
{
	
	@Breakable
	override fun forEach (action: Action1 <Item>) {
		val iterator = newIterator()
		try {
			try {
				while (true) {
					action.run(iterator.getNextOrThrowEnd())
				}
			} catch (breakException: Break) {
				throw Break
			}
		} catch (end: End) {}
	}
	
}
