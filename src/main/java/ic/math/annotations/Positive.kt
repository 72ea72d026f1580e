package ic.math.annotations

/**
 * Marks a number that must be above zero.
 */
annotation class Positive
