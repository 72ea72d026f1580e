/*
 * Maps numeric comparison of longs to an OrderRelation; the else branch cannot be reached with
 * Long operands.
 */
package ic.struct.order

@Deprecated(message = "Use normal Int32 comparison")
object LongOrder2 : Order2<Long> {

	override fun compare(a: Long, b: Long) =
		when {
			a < b -> OrderRelation.Less
			a == b -> OrderRelation.Equals
			a > b -> OrderRelation.Greater
			else -> throw Error("a: $a, b: $b")
		}
}
