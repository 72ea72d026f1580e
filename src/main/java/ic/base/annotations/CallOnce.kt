package ic.base.annotations

/**
 * Marks a function meant to be called once per object.
 */
annotation class CallOnce
