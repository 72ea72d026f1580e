package ic.struct.collection.ext.count

import ic.ifaces.action.action1.Action1
import ic.ifaces.hascount.HasCount
import ic.struct.collection.Collection

/**
 * Read from HasCount where the collection has it, otherwise counted by walking every item.
 */
val Collection<*>.count: Long get() {
	if (this is HasCount) return count
	var counted = 0L
	forEach(Action1<Any?> { counted++ })
	return counted
}
