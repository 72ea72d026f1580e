/*
 * Settable-state controller with an environment and transitions fixed to Unit, which also exposes
 * plain SetState.
 */
package ic.design.control

import ic.ifaces.stateful.SetState

interface SetStateControllerWithEnv <Subject: Any, State: Any, Environment: Any>
    : SetStateControllerWithTransAndEnv<Subject, State, Unit, Environment>, SetState<State>
