/*
 * Orders items by converting both with itemConverter and comparing the converted values with the
 * source order; conversion runs twice per comparison.
 */
package ic.struct.order

import kotlin.jvm.functions.Function1

@Deprecated(message = "Use normal Int32 comparison")
class ConvertOrder2 <Item, SourceItem> (

	private val sourceOrder2: Order2<SourceItem>,

	private val itemConverter: Function1<Item, SourceItem>

) : Order2<Item> {

	override fun compare(a: Item, b: Item) =
		sourceOrder2.compare(itemConverter(a), itemConverter(b))

}
