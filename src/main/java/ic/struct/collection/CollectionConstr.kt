/*
 * Factory functions: with no arguments you get the shared empty collection, cast to the item type;
 * with items you get a List built from them.
 */
package ic.struct.collection

import ic.struct.collection.empty.EmptyCollection
import ic.struct.list.List

@Suppress("UNCHECKED_CAST")
fun <Item> Collection () : Collection <Item> =
        EmptyCollection as Collection<Item>




@Suppress("NOTHING_TO_INLINE")
inline fun <Item> Collection (
        vararg items: Item
) : Collection <Item> =
        List(*items)
