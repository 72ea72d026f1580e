package ic.base.throwables

/**
 * Carries a task's failure value through code that reports failures by throwing.
 */
class FailureException(val failure: Any?) : Exception("failure: $failure")
