package ic.base.escape.breakable

/**
 * Marks a loop whose action may throw [Break] to end it early, or a function that may throw it.
 */
annotation class Breakable
