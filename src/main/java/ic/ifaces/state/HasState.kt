/*
 * Exposes a read-only state; it is covariant, so a subtype may narrow its type.
 */
package ic.ifaces.state

interface HasState<out State> {

	val state: State

}
