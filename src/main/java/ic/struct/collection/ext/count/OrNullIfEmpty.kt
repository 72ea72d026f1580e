/*
 * Yields null when the collection's count is zero, and otherwise the collection itself.
 */
package ic.struct.collection.ext.count

import ic.struct.collection.Collection

val <Item> Collection <out Item>.orNullIfEmpty; get() = count.let { if (it == 0L) null else this }
