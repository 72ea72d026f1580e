package ic.base.annotations

/**
 * Marks a function or callback that returns at once and must not block.
 */
annotation class NonBlocking
