/*
 * Exposes a read-only, covariant state; SetStateWithTransition adds a setter that takes a
 * transition.
 */
package ic.ifaces.stateful

interface Stateful<out State> {

	val state: State

}
