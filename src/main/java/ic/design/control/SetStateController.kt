/*
 * Settable-state controller with Unit for both its environment and transition types.
 */
package ic.design.control

interface SetStateController<Subject: Any, State: Any>
    : SetStateControllerWithEnv<Subject, State, Unit>, SetStateControllerWithTrans<Subject, State, Unit>
