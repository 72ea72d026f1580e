package ic.base.tuples

/**
 * Immutable
 * */
data class Tuple4<out Item1: Any?, out Item2: Any?, out Item3: Any?, out Item4: Any?>(
    val item1: Item1,
    val item2: Item2,
    val item3: Item3,
    val item4: Item4
)
