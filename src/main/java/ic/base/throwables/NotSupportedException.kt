package ic.base.throwables

/**
 * Thrown when a value or case is not supported.
 */
abstract class NotSupportedException : Exception() {

    /** The shared instance that is thrown: `throw NotSupportedException`. */
    companion object : NotSupportedException()

    /** Unchecked form, for callers that treat the case as a fault. */
    class Runtime : RuntimeException {
        constructor(message: String? = null) : super(message)
        constructor(cause: Throwable) : super(cause)
    }
}
