package ic.base.annotations

/**
 * Marks a member whose default body is meant to be overridden where a better way exists.
 */
annotation class ToOverride
