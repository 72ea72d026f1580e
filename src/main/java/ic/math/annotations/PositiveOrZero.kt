package ic.math.annotations

/**
 * Marks a number that must not be below zero.
 */
annotation class PositiveOrZero
