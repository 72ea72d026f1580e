/*
 * Returns the item at an index drawn by getRandomInt64 from the length. An empty list throws
 * EmptyException.
 */
package ic.struct.list.ext

import ic.base.throwables.EmptyException
import ic.math.rand.getRandomInt64
import ic.struct.list.List

@Throws(EmptyException::class)
fun <Item> List<Item>.getRandomOrThrowEmpty () : Item {
	val length = length
	if (length <= 0L) throw EmptyException
	return get(getRandomInt64(length))
}
