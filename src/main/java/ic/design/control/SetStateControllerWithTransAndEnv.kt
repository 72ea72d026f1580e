/*
 * Stateful controller with an environment whose state is set through SetStateWithTransition,
 * taking a transition with each state.
 */
package ic.design.control

import ic.ifaces.stateful.SetStateWithTransition

interface SetStateControllerWithTransAndEnv <Subject: Any, State: Any, Transition: Any, Environment: Any>
    : StatefulControllerWithEnv<Subject, State, Environment>, SetStateWithTransition<State, Transition>
