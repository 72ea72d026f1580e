/*
 * Settable-state controller with transitions and a Unit environment, which can also be opened by
 * subject alone.
 */
package ic.design.control

interface SetStateControllerWithTrans<Subject: Any, State: Any, Transition: Any>
    : SetStateControllerWithTransAndEnv<Subject, State, Transition, Unit>, StatefulController<Subject, State>
