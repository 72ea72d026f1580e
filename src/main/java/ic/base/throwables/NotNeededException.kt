package ic.base.throwables

/**
 * Thrown when an action is not needed, e.g. starting what is already running.
 */
abstract class NotNeededException : Exception() {

    /** The shared instance that is thrown: `throw NotNeededException`. */
    companion object : NotNeededException()
}
