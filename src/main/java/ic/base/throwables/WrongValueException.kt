package ic.base.throwables

/**
 * Thrown when a value is not acceptable.
 */
abstract class WrongValueException : Exception() {

    /** The shared instance that is thrown: `throw WrongValueException`. */
    companion object : WrongValueException()

    /** Unchecked form, for callers that treat the case as a fault. */
    class Runtime : RuntimeException {
        constructor(message: String? = null) : super(message)
        constructor(cause: Throwable) : super(cause)
    }
}
