package ic.base.annotations

/**
 * Marks a parameter or value that must not be empty.
 */
annotation class NotEmpty
