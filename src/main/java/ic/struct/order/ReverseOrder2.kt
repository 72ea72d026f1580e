/*
 * Reverses a source order by comparing with the two arguments swapped.
 */
package ic.struct.order

@Deprecated(message = "Use normal Int32 comparison")
class ReverseOrder2 <Item> (private val sourceOrder2: Order2<Item>) : Order2<Item> {

	override fun compare(a: Item, b: Item) =
		sourceOrder2.compare(b, a)

}
