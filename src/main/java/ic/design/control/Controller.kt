/*
 * Controller with neither an environment nor a state; both types are fixed to Unit.
 */
package ic.design.control

interface Controller<Subject: Any>
    : ControllerWithEnv<Subject, Unit>, StatefulController<Subject, Unit>
