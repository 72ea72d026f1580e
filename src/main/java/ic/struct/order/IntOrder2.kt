/*
 * Maps numeric comparison of ints to an OrderRelation; the else branch cannot be reached with Int
 * operands.
 */
package ic.struct.order

@Deprecated(message = "Use normal Int32 comparison")
object IntOrder2 : Order2<Int> {

	override fun compare(a: Int, b: Int) =
		when {
			a < b -> OrderRelation.Less
			a == b -> OrderRelation.Equals
			a > b -> OrderRelation.Greater
			else -> throw Error("a: $a, b: $b")
		}
}
