package ic.util.cache

/**
 * One cache the whole app shares, its keys telling the kinds of value apart.
 */
val commonRamCache: Cache<Any?, Nothing> = RamCache<Any?, Nothing>()
