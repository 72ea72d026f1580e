/*
 * Marks a type as immutable by fixing isImmutable to true.
 */
package ic.ifaces.immut

interface Immutable : MaybeImmutable {
    override fun isImmutable() = true
}
