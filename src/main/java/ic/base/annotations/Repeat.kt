package ic.base.annotations

/**
 * Marks an override that repeats the declaration of a supertype, to keep its contract in view.
 */
annotation class Repeat
