package ic.ifaces.stateful

/**
 * A state that is set together with the way of changing to it (e.g. an animation).
 */
interface SetStateWithTransition<State, in Transition> : Stateful<State> {

	fun setState(state: State, transition: Transition)

}
