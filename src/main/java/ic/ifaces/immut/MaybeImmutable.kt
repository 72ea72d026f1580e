package ic.ifaces.immut

/**
 * Tells whether this object can't change any more.
 */
interface MaybeImmutable {

	fun isImmutable(): Boolean

}
