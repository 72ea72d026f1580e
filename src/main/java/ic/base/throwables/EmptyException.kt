package ic.base.throwables

/**
 * Thrown when a value is asked of something empty.
 */
abstract class EmptyException : Exception() {

    /** The shared instance that is thrown: `throw EmptyException`. */
    companion object : EmptyException()

    /** Unchecked form, for callers that treat the case as a fault. */
    class Runtime : RuntimeException {
        constructor(message: String? = null) : super(message)
        constructor(cause: Throwable) : super(cause)
    }
}
