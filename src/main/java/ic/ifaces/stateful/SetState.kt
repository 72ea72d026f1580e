/*
 * Single-argument state setter adapted to SetStateWithTransition by ignoring the Unit transition.
 */
package ic.ifaces.stateful

@Deprecated("Use HasSettableState")
interface SetState <State: Any?> : SetStateWithTransition<State, Unit> {

	fun setState (state: State)

	override fun setState (state: State, transition: Unit) = setState(state)

}
