package ic.math.annotations

/**
 * Marks an integer that must lie in from until to.
 */
annotation class BetweenInt(val from: Int, val to: Int)
