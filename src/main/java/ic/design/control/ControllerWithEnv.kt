/*
 * Controller with an environment whose state type is fixed to Unit.
 */
package ic.design.control

interface ControllerWithEnv<Subject: Any, Environment: Any>
    : StatefulControllerWithEnv<Subject, Unit, Environment>
