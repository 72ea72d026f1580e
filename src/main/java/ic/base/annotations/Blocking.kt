package ic.base.annotations

/**
 * Marks a function that blocks its thread until its work is done (network, files, waiting); not to be called in the UI thread.
 */
annotation class Blocking
