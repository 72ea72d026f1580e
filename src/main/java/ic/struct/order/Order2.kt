/*
 * Comparison returning an OrderRelation; asJavaComparator adapts it to java.util.Comparator as -1,
 * 0 or 1, creating a new adapter on every access.
 */
package ic.struct.order

import java.util.Comparator

@Deprecated(message = "Use normal Int32 comparison")
interface Order2 <Item> {

	fun compare(a: Item, b: Item): OrderRelation

	val asJavaComparator get() = object : Comparator<Item> {

		override fun compare(a: Item, b: Item) =
			when (this@Order2.compare(a, b)) {
				OrderRelation.Less -> -1
				OrderRelation.Equals -> 0
				OrderRelation.Greater -> 1
			}

	}
}
