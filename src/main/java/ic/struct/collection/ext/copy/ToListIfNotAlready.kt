/*
 * Returns the collection itself when it is already a List, so the result is shared rather than
 * copied; any other collection gets copyToList.
 */
package ic.struct.collection.ext.copy

import ic.struct.collection.Collection
import ic.struct.list.List

fun <Item> Collection <out Item>.toListIfNotAlready(): List <Item> {
	return when (this) {
		is List <*> -> this as List <Item>
		else -> copyToList
	}
}
