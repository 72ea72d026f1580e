package ic.base.annotations

/**
 * Marks a function that is called once per object by its owner.
 */
annotation class CalledOnce
