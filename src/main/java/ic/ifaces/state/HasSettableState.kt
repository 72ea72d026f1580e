/*
 * Widens the read-only state of HasState into a settable var; it is invariant because the setter
 * takes State.
 */
package ic.ifaces.state

interface HasSettableState<State> : HasState<State> {

	override var state: State

}
