package ic.parallel.mutex

/**
 * The function runs while the owner's mutex is held.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class Synchronized
