package ic.ifaces.immut

/**
 * Can be made unchangeable: after freeze, changes throw [FrozenException].
 */
interface Freezable {

	val isFrozen: Boolean

	fun freeze()

}
