package ic.base.throwables

/**
 * Thrown when input or output (network, files) fails.
 */
abstract class IoException : Exception() {

    /** The shared instance that is thrown: `throw IoException`. */
    companion object : IoException()

    /** Unchecked form, for callers that treat the case as a fault. */
    class Runtime : RuntimeException {
        constructor(message: String? = null) : super(message)
        constructor(cause: Throwable) : super(cause)
    }
}
