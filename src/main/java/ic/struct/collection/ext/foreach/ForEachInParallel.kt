/*
 * Runs the action over the items in parallel by copying them into a list first and passing that
 * list and the thread limit to the list version.
 */
package ic.struct.collection.ext.foreach

import ic.struct.collection.Collection
import ic.struct.collection.ext.copy.copyToList
import ic.struct.list.ext.foreach.forEachInParallel

fun <Item> Collection <out Item>.forEachInParallel(
	maxThreadsCount: Int = Int.MAX_VALUE,
	action: (Item) -> Unit
) {
	copyToList.forEachInParallel(maxThreadsCount, action)
}
