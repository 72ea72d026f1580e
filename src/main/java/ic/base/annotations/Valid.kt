package ic.base.annotations

/**
 * Marks a parameter that is already checked by the caller (e.g. an index within bounds).
 */
annotation class Valid
