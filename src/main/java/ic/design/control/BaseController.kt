/*
 * Controller base without an environment; open(subject) passes Unit as the environment.
 */
package ic.design.control

abstract class BaseController<out Subject: Any> : BaseControllerWithEnv<Subject, Unit>() {

    fun open(subject: @UnsafeVariance Subject) = open(Unit, subject)
}
