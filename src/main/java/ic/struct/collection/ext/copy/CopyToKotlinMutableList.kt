package ic.struct.collection.ext.copy

import ic.ifaces.action.action1.Action1
import ic.struct.collection.Collection

/**
 * A new Kotlin ArrayList with the items in iteration order; changing it leaves this collection as
 * it is.
 */
fun <Item> Collection<out Item>.copyToKotlinMutableList(): MutableList<Item> {
	val list = ArrayList<Item>()
	forEach(Action1<Item> { list.add(it) })
	return list
}
