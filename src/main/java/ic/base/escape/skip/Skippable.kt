package ic.base.escape.skip

/**
 * Marks a function or lambda that may throw [Skip] to leave out its item.
 */
annotation class Skippable
