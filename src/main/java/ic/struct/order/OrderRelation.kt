package ic.struct.order

/**
 * How a compares to b.
 */
enum class OrderRelation { Less, Equals, Greater }
