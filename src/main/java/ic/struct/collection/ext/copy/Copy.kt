/*
 * An alias of copyToList, so each read returns a newly built list.
 */
package ic.struct.collection.ext.copy

import ic.struct.collection.Collection
import ic.struct.list.List

val <Item> Collection<out Item>.copy : List<Item> get() = copyToList
