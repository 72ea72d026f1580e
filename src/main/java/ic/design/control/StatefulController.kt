/*
 * Stateful controller with a Unit environment; open(subject) supplies Unit as the environment.
 */
package ic.design.control

interface StatefulController <Subject: Any, State: Any>
    : StatefulControllerWithEnv<Subject, State, Unit>
{
    fun open(subject: Subject) = open(environment = Unit, subject = subject)
}
